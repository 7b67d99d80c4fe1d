/*
 * Supplies ExternalPlayerContract with the target app's package, an icon resource and the player
 * name MXFree.
 */
package app.player.intents

import cloud.talrolor.sstream.tv.R
import com.dorroro.player.PlayerManager

class MxPlayerContract(manager: PlayerManager): ExternalPlayerContract(manager) {

    override fun getIconRes() = R.drawable.mx_player

    override fun getAppPackage() = "com.mxtech.videoplayer.ad"

    override fun getPlayerName() = "MXFree"

}
