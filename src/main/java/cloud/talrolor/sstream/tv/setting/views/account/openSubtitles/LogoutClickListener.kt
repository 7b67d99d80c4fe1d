/*
 * Handles the confirm button of a logout dialog for one of two account screens, chosen by the
 * integer type given with the host fragment. Type 0, which is
 * OpenSubtitlesPreferenceFragment.DEFAULT_FLAG, blanks the stored OpenSubtitles token and user.
 * Any other type clears the Trakt session. Both branches then leave the account screen for the
 * accounts list.
 */
package cloud.talrolor.sstream.tv.setting.views.account.openSubtitles

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import auth.clearTraktSession
import app.hilt.base.HostFragment
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragment
import logging.AppLog

/**
 * The owner must match the type: 0 needs an OpenSubtitlesPreferenceFragment and any other value
 * needs a TraktPreferenceFragment, or the cast in that branch throws ClassCastException.
 */
class LogoutClickListener(val owner: HostFragment, val type: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type) {
            OpenSubtitlesPreferenceFragment.DEFAULT_FLAG -> {
                val owner = owner as OpenSubtitlesPreferenceFragment
                val prefs = owner.openSubtitleOAuthSettings.prefs
                // These are two separate edits, each applied asynchronously, and the keys are
                // overwritten with empty strings rather than removed.
                prefs.edit().putString("pref_open_subtitle_access_token", "").apply()
                prefs.edit().putString("pref_open_subtitle_user", "").apply()
                // Popping inclusively removes the signed-out account screen, so Back from the
                // accounts list does not return to it.
                owner
                    .findNavController()
                    .popBackStack(R.id.openSubtitlesPreferenceFragment, true)
                owner.findNavController().navigate(R.id.accountsFragment)
            }
            else -> {
                val owner = owner as TraktPreferenceFragment
                AppLog.log("lgout clicked")
                clearTraktSession(owner.preferenceManager.sharedPreferences)
                owner
                    .findNavController()
                    .popBackStack(R.id.traktPreferenceFragment, true)
                owner.findNavController().navigate(R.id.accountsFragment)
            }
        }
    }
}
