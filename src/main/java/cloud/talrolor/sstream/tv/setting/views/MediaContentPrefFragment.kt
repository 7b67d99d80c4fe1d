package cloud.talrolor.sstream.tv.setting.views

import androidx.fragment.app.Fragment
import app.model.Filter
import app.model.Profile
import javax.inject.Inject

/**
 * The media content settings screen. The fragment component fills in the language settings and the
 * discover filter it edits (SettingsDialogInjector); no screen of the app opens it.
 */
class MediaContentPrefFragment : Fragment() {
    @Inject
    lateinit var languageSettings: Profile

    @Inject
    lateinit var discoverParams: Filter
}
