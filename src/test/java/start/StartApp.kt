package start

import java.io.File
import org.junit.ClassRule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServers

/**
 * The start command (README, "Start"): `mvn -B test -Dtest=StartApp`. It starts the replacement
 * servers of stubs/, points NativeLib at them, launches the launcher activity of the manifest on a
 * TV-sized screen, lets the app run on to its main screen, prints the texts on screen and saves a
 * screenshot to target/start.png (-Dstart.shot=FILE for another place).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartApp {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    @Test
    fun start() {
        val host = Host()
        host.start(host.launcherIntent())
        val main = host.runUntil { host.top?.javaClass?.simpleName == "MainActivity" }
        // lets the main screen load its rows from the servers for a moment
        host.runUntil(5_000) { false }
        println("TOP ACTIVITY: " + host.top?.javaClass?.name)
        println("TEXTS ON SCREEN:")
        host.texts().forEach { println("  $it") }
        val shot = File(System.getProperty("start.shot", "target/start.png"))
        host.screenshot(shot)
        println("SCREENSHOT: " + shot.absolutePath)
        assertTrue("the app did not reach MainActivity", main)
    }
}
