/*
 * Splash screen that watches SplashViewModel.uiState while the activity is at least started. On
 * Loading it enqueues the one-off background jobs and, when the preference allows it, schedules
 * Trakt sync. On Success with at least one category it opens MainActivity with those categories
 * and finishes itself. The injected SharedPreferences decide whether the update check and
 * background sync run.
 */
package cloud.talrolor.sstream.tv.splash

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.MainActivity
import com.dorroro.workers.getAdsConfig.GetAdsConfig
import com.dorroro.workers.scapers.CheckScraper
import com.dorroro.workers.sync.trakt.UploadTraktJob
import com.dorroro.workers.update.CheckUpdate
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RootLayoutBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.settings.TraktSettingsFragment

@AndroidEntryPoint
class SplashActivity : HiltSplashActivity<RootLayoutBinding>() {
    /**
     * Scoped to this activity, so the same view model and its state flow survive a configuration
     * change.
     */
    private val viewModel: SplashViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.tv_activity_splash

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            var uiState: UiState = UiState.Loading
            // Collection stops when the activity drops below STARTED and restarts on return, and
            // each restart first receives the flow's current value again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    uiState = state
                    when (state) {
                        is UiState.Loading -> {
                            // Enqueued under a unique name, like the jobs below, so repeated passes
                            // through Loading don't add another request.
                            val uploadTraktJob = OneTimeWorkRequest.from(UploadTraktJob::class.java)
                            // With KEEP, a request under a name that still has pending or running
                            // work is dropped rather than replacing that work.
                            WorkManager.getInstance(this@SplashActivity)
                                .beginUniqueWork(
                                    "upload_trakt_job",
                                    ExistingWorkPolicy.KEEP,
                                    uploadTraktJob
                                ).enqueue()
                            // Defaults to true, so update checks run until the user turns the
                            // setting off.
                            if (sharedPreferences.getBoolean("pref_auto_check_update", true)) {
                                val checkUpdateNewVersion: OneTimeWorkRequest.Builder =
                                    OneTimeWorkRequest.Builder(CheckUpdate::class.java)
                                // The tag lets this work be looked up by tag as well as by its
                                // unique name.
                                checkUpdateNewVersion.addTag("check_new_version_woker")
                                WorkManager.getInstance(this@SplashActivity)
                                    .beginUniqueWork(
                                        "check_new_version_woker",
                                        ExistingWorkPolicy.KEEP,
                                        checkUpdateNewVersion.build()
                                    )
                                    .enqueue()
                            }
                            WorkManager.getInstance(this@SplashActivity)
                                .beginUniqueWork(
                                    "get_ads_config_woker",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequest.Builder(GetAdsConfig::class.java)
                                        .build()
                                )
                                .enqueue()
                            WorkManager.getInstance(this@SplashActivity)
                                .beginUniqueWork(
                                    "check_scraper",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequest.Builder(CheckScraper::class.java)
                                        .build()
                                )
                                .enqueue()
                            // Defaults to false, so background Trakt sync is scheduled only after
                            // the user turns it on.
                            if (sharedPreferences.getBoolean("pref_sync_on_background", false)) {
                                TraktSettingsFragment.SyncScheduler.scheduleSync(this@SplashActivity)
                            }
                        }

                        is UiState.Success -> {
                            // An empty list keeps the splash on screen; a later emission with,
                            // say, three categories is the one that navigates.
                            if (state.categories.isNotEmpty()) {
                                Intent(this@SplashActivity, MainActivity::class.java).let {
                                    // The list is copied into an ArrayList under the key
                                    // "categories", which the receiving activity must use to read
                                    // it back.
                                    it.putExtra(
                                        "categories",
                                        ArrayList(state.categories)
                                    )
                                    startActivity(it)
                                }
                                // Finishing removes the splash from the back stack, so Back from
                                // the main screen does not return here.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
