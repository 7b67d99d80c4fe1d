package com.dorroro.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.dorroro.exoplayer.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import com.google.android.exoplayer2.Player
import server.ReplacementServer
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * PlayerManager, registered by the screen that lists the streams, hands a play request to the
 * in-app player and keeps the position the player returns on the movie.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {

    @Test
    fun internalPlayerGetsTheLinkAndItsPositionComesBack() {
        // The screen that lists the streams registers the manager before it is created.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        val host = screen.get()
        val manager = PlayerManager.getInstance()
        manager.register(host.activityResultRegistry)
        host.lifecycle.addObserver(manager)
        screen.setup()

        val movie = MovieEntity(ids = Ids(102, "tt0000102", 202, null), general = GeneralInfo("Iron Comet", "Iron Comet"), rating = Rating())
        val request = PlayRequest(StreamEntity("http://127.0.0.1:9/media/clip/720.mp4"), "Iron Comet", null, 0L)
            .apply { requestEntity = movie }
        manager.play(request, host.supportFragmentManager)

        // The in-app player is the default: it is started for a result with the link and title.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PlayerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(request.uri, started.intent.data)
        assertEquals("Iron Comet", started.intent.getCharSequenceExtra("title").toString())

        // The player shows the title and asks before quitting; quitting returns its position.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        player.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val quit = ShadowDialog.getLatestDialog() as AlertDialog
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val playerResult = shadowOf(player)
        assertEquals(Activity.RESULT_OK, playerResult.resultCode)
        assertEquals("user", playerResult.resultIntent.getStringExtra("end_by"))

        // The result reaches the manager, which keeps the position on the movie played.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("position", 42_000L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42_000L, movie.userAction.position)
        assertNotNull(player.playerView)
    }

    @Test
    fun laterPlayResumesAtTheSavedPosition() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        val host = screen.get()
        val manager = PlayerManager.getInstance()
        manager.register(host.activityResultRegistry)
        host.lifecycle.addObserver(manager)
        screen.setup()

        manager.play(PlayRequest(StreamEntity("http://127.0.0.1:9/media/clip/720.mp4"), "Iron Comet", null, 42_000L), host.supportFragmentManager)
        val started = shadowOf(host).nextStartedActivityForResult
        val player = Robolectric.buildActivity(PlayerActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42_000L, player.playerView!!.player!!.currentPosition)
    }

    @Test
    fun chosenStreamOpensThePlayerWhichGetsReadyAndReturnsItsLengthAtTheEnd() {
        val server = ReplacementServer.start(0)
        try {
            val screen = Robolectric.buildActivity(FragmentActivity::class.java)
            val host = screen.get()
            val manager = PlayerManager.getInstance()
            manager.register(host.activityResultRegistry)
            host.lifecycle.addObserver(manager)
            screen.setup()

            val link = server.base() + "/clip/1.wav"
            manager.play(PlayRequest(StreamEntity(link), "Iron Comet", null, 0L), host.supportFragmentManager)
            val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
                .setup().get()
            val exoPlayer = player.playerView!!.player!!
            val end = System.currentTimeMillis() + 10_000
            while (exoPlayer.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            assertEquals(link, exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
            assertEquals(Player.STATE_READY, exoPlayer.playbackState)

            // Played to the end, the player returns the clip's length as the position to save.
            val stop = System.currentTimeMillis() + 20_000
            while (!player.isFinishing && System.currentTimeMillis() < stop) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
            assertEquals("playback_completion", shadowOf(player).resultIntent.getStringExtra("end_by"))
            assertEquals(1000.0, shadowOf(player).resultIntent.getLongExtra("position", 0).toDouble(), 100.0)
        } finally {
            server.stop()
        }
    }
}
