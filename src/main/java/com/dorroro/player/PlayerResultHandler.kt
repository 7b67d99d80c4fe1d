package com.dorroro.player

import androidx.activity.result.ActivityResult

/**
 * Receives the result of the player activity that was started for the current play request.
 * [player] is the contract that started it, null when no player is waiting for a result.
 */
interface PlayerResultHandler {
    val player: PlayerContract?

    fun handlePlayerResult(result: ActivityResult)
}
