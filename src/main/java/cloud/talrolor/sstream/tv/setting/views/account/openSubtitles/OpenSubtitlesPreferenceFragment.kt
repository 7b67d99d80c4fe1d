/*
 * Shows the OpenSubtitles account screen: it fills a summary from the injected OAuth settings,
 * wires a logout button with tag 1, and then refreshes the stored user in the background. The
 * refresh runs a blocking user-info call on the IO dispatcher. Only a successful response with a
 * body makes it switch to the main thread, store the user as JSON under pref_open_subtitle_user
 * and recompute the summary. An IOException, a failed response or a null body leaves the stored
 * user and the first summary unchanged.
 */
package cloud.talrolor.sstream.tv.setting.views.account.openSubtitles

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import handlers.TaggedHandler
import subtitles.OpenSubtitleOAuthSettings
import subtitles.SubtitleService

@AndroidEntryPoint
class OpenSubtitlesPreferenceFragment: OpenSubtitlesPreferenceBaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject
    lateinit var openSubtitleOAuthSettings: OpenSubtitleOAuthSettings

    @Inject
    lateinit var openSubtitleV1Api: SubtitleService

    @SuppressLint("CheckResult")
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.opensubtitles_preferences, rootKey)

        findPreference<Preference>("pref_open_subtitle_summary")?.summary = openSubtitleOAuthSettings.summary()
        findPreference<Preference>("button_open_subtitles_logout")?.onPreferenceClickListener = TaggedHandler(this, 1)

        // Refresh the stored user from the API, then update the summary on the main thread
        lifecycleScope.launchWhenCreated {
            // execute() blocks until the response arrives, so the call has to run on this IO
            // context and not on the main thread.
            withContext(Dispatchers.IO) {
                val call = openSubtitleV1Api.getUserInfo()
                val response = try {
                    call.execute()
                } catch (e: IOException) {
                    // A network failure ends the refresh without any message, so the summary set
                    // at creation stays on screen.
                    return@withContext
                }

                if (response.isSuccessful) {
                    val user = response.body()
                    if (user != null) {
                        // Preference views must be updated on the main thread. The write is done
                        // first so that it happens before the summary is recomputed.
                        withContext(Dispatchers.Main) {
                            val userData = user.data
                            val prefs = openSubtitleOAuthSettings.prefs
                            prefs.edit().putString("pref_open_subtitle_user", openSubtitleOAuthSettings.jsonConverter.toJson(userData)).apply()
                            findPreference<Preference>("pref_open_subtitle_summary")?.summary = openSubtitleOAuthSettings.summary()
                        }
                    }
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when(key) {
            "pref_open_subtitle_summary" -> {

            }
        }
    }

    companion object {
        /**
         * LogoutClickListener compares its type against this value to choose the OpenSubtitles
         * branch.
         */
        const val DEFAULT_FLAG = 0

    }
}
