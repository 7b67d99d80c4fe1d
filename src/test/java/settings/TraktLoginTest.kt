package settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import start.Host

/** The Trakt device-code login of the settings against the replacement Trakt server. */
@RunWith(RobolectricTestRunner::class)
class TraktLoginTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("nativelib.base", server.base())
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("nativelib.base")
        }
    }

    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun deviceCodeLoginStoresTokenAndAccount() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // the view model with the app's Trakt client (its key and secret from NativeLib), as the settings' Hilt factory makes it
        val host = Host()
        val settings = host.start(Intent(app, SettingsActivity::class.java)) as FragmentActivity
        val model = ViewModelProvider(settings)[TraktLoginViewModel::class.java]

        model.doDeviceCodeCoroutine()
        val code = await { model.deviceCodeLiveData.value }
        // the user enters the code on the activation page; the app polls until the token comes
        runBlocking { model.pollForUserCode(code.device_code!!, 1) }
        val token = await { model.accessTokenLiveData.value }

        assertEquals(token.access_token, prefs.getString("trakt.access_token", null))
        assertTrue(prefs.getLong("trakt.access_token_expiry", 0) > System.currentTimeMillis())
        assertTrue(model.isActive())

        model.loadSettings()
        assertNotNull(await { model.settingsLiveData.value }.user?.username)
    }
}
