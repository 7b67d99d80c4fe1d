package com.dorroro.player

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.domain.persistence.entities.EntityBase

/**
 * One player the app can hand a [PlayRequest] to: the in-app player or an external app. It builds
 * the intent that starts the player and reads the player's result back through [manager].
 */
abstract class PlayerContract(val manager: PlayerManager) {

    abstract fun getIconRes(): Int

    /** Package of the app that plays; the app's own package for the in-app player. */
    abstract fun getAppPackage(): String

    abstract fun getPlayerName(): String

    open fun getTitle(): String = getPlayerName()

    abstract fun createIntent(activity: ComponentActivity, input: Any): Intent

    abstract fun onResult(activityResult: ActivityResult)

    fun getContext(): Context = manager.context

    fun getRequest(): PlayRequest = manager.request!!

    /** Saves the position the player stopped at for the played movie or episode. */
    fun savePosition(media: EntityBase?, position: Long) = manager.savePosition(media, position)

    val type: String
        get() = getPlayerName()

    val packageName: String
        get() = getAppPackage()

    fun name(): String = getPlayerName()

    fun packageName(): String? = getAppPackage()

    fun iconRes(): Int = getIconRes()
}
