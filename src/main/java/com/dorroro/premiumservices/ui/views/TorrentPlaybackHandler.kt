/*
 * Plays an unrestricted result through the shared PlayerManager, using the fragment's parent
 * fragment manager.
 */
package com.dorroro.premiumservices.ui.views

import com.domain.network.api.belrenix.model.UnRestrictObject
import com.domain.persistence.entities.StreamEntity
import com.dorroro.player.PlayRequest
import com.dorroro.player.PlayerManager

class TorrentPlaybackHandler(private val fragment: RDTorrentFragment) : (UnRestrictObject) -> Unit {
    override fun invoke(result: UnRestrictObject) {
        PlayerManager.instance.play(
            PlayRequest(
                StreamEntity(result.link!!).apply { resolvedUrl = result.download },
                result.filename ?: "...",
                null,
                0L,
            ),
            fragment.parentFragmentManager
        )
    }
}
