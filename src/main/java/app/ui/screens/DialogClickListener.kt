/*
 * Dialog click handler keyed by constructor index. Index 0 sets the disclaimer flag in the main
 * activity's preferences, shows its change log and dismisses the dialog. Any other index blanks
 * the stored realdebird tokens and settings and zeroes the expiry. After the write succeeds, it
 * replaces the preference screen with the accounts screen.
 */
package app.ui.screens

import android.content.DialogInterface
import app.navigation.NavControllerHelper
import cloud.talrolor.sstream.tv.main.MainActivity
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.RealDebirdPreferenceFragment
import com.dorroro.ads.R
import logging.AppLog

class DialogClickListener (private val owner: Any, private val index: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (index == 0) {
            val activity            = this.owner as MainActivity
            val DEFAULT_INDEX       = MainActivity.DEFAULT_INDEX
            val sharedPreferences   = activity.getPrefs()
            val PREF_SHOW_DISCLAIMER: String = "pref_show_disclaimer"
            sharedPreferences.edit().putBoolean(PREF_SHOW_DISCLAIMER, true).apply()
            activity.showChangeLog()
            dialog?.dismiss()
        }
        else {
            val fragment              = this.owner as RealDebirdPreferenceFragment
            AppLog.debug("signout clicked")
            var editor                = fragment.preferenceManager.sharedPreferences!!.edit()
                .putString("realdebird.access_token", "")
                .putString("realdebird.refresh_token", "")
                .putString("realdebird-oauth-settings","")
                .putLong("realdebird.access_token_expiry", 0L)
            // commit writes synchronously and returns whether it succeeded; navigation happens
            // only on success, so a failed write leaves the user on the preference screen.
            if(editor.commit()) {
                NavControllerHelper.findNavController(fragment).popBackStack(R.id.realDebirdPreferenceFragment, true)
                NavControllerHelper.findNavController(fragment).navigate(R.id.accountsFragment, null, null)
            }
        }
    }
}
