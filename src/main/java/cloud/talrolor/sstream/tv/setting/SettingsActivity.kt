/*
 * Hosts the TV settings screens. Around the base onCreate it wires the PlayerManager singleton to
 * this activity's result registry, lifecycle and injected services. It then attaches the settings
 * navigation graph to the nav host fragment.
 */
package cloud.talrolor.sstream.tv.setting

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import app.hilt.base.InjectingActivity
import cloud.talrolor.sstream.tv.R
import com.domain.usecases.SetWatchedUseCase
import com.dorroro.ads.AdManager
import com.dorroro.player.PlayerManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RelativeLayoutBinding
import javax.inject.Inject
import app.navigation.NavControllerHelper

@AndroidEntryPoint
class SettingsActivity : InjectingActivity<RelativeLayoutBinding>() {
    /**
     * Stays null until onCreate finds the nav host, so the graph is set at most once per activity
     * instance.
     */
    var navController: NavController? = null

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var addToHistory: SetWatchedUseCase

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override val layoutId: Int get() = R.layout.tv_activity_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        PlayerManager.instance().activityResultRegistry = this.activityResultRegistry
        lifecycle.addObserver(PlayerManager.instance())
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate because Hilt fills the @Inject fields there; any earlier,
        // reading the lateinit fields would throw.
        PlayerManager.instance().setup(adManager, addToHistory, sharedPreferences, this)
        if (navController == null) {
            // The NavHostFragment of the FragmentContainerView has no view yet during onCreate.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            // The !! above requires the layout to contain nav_host_fragment; the graph is inflated
            // from R.navigation.nav and set with no start arguments.
            navController = NavControllerHelper.findNavController(navHostFragment).apply {
                setGraph(
                    navInflater.inflate(R.navigation.nav),
                    null
                )
            }
        }
    }
}
