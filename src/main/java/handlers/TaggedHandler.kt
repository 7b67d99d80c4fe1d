/*
 * Routes preference clicks and bottom-navigation picks to account actions, choosing the action
 * from the runtime type of owner together with tag. onPreferenceClick tests its branches from top
 * to bottom and takes the first match, so branch order decides the outcome when an owner and tag
 * fit more than one branch; it returns false only when none match. onNavigationItemSelected adds a
 * category tab on a CategoriesFragment owner. Sign-out prompts go through an AlertDialog whose
 * confirm button hands the owner and a type code to LogoutClickListener.
 */
package handlers

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.hilt.base.HostFragment
import app.settings.TraktSettingsFragment
import auth.clearTraktSession
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.LogoutClickListener
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.OpenSubtitlesPreferenceFragment
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizePreferenceFragment
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragment
import cloud.talrolor.sstream.tv.setting.views.categories.CategoriesFragment
import com.domain.persistence.entities.CategoryEntity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * One click listener for the account screens; the owner and its tag say which action runs:
 * OpenSubtitles 1 and Trakt (TV) 4 ask before signing out, Premiumize 2 signs out, Trakt 2 (TV)
 * and 8 open the user's list, 9 signs out of Trakt; on the categories screen 4 opens the tab of
 * the chosen source.
 */
@Suppress("DEPRECATION")
class TaggedHandler(val owner: Any, val tag: Int) : Preference.OnPreferenceClickListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when {
            // The dialog gets OpenSubtitlesPreferenceFragment.DEFAULT_FLAG as its type, not the
            // tag, while the Trakt branch below passes its tag 4 itself.
            owner is OpenSubtitlesPreferenceFragment && tag == 1 -> confirmLogout(OpenSubtitlesPreferenceFragment.DEFAULT_FLAG)
            owner is TraktPreferenceFragment && tag == 4 -> confirmLogout(tag)
            // This branch sits above the generic tag 2 branch, so a Premiumize owner with tag 2
            // signs out instead of opening the list.
            owner is PremiumizePreferenceFragment && tag == 2 -> {
                // The !! throws if the preference manager has no shared preferences; both saved
                // Premiumize keys go in one edit, written in the background by apply().
                owner.preferenceManager.sharedPreferences!!.edit()
                    .remove("premiumize.clientid").remove("premiumize-oauth-settings").apply()
                // inclusive = true pops the Premiumize screen itself, so Back from the accounts
                // screen does not return to it.
                owner.findNavController().popBackStack(R.id.premiumizePreferenceFragment, true)
                owner.findNavController().navigate(R.id.accountsFragment)
            }
            // Reached by any owner with tag 2 or 8 not caught above; the cast throws
            // ClassCastException if owner is not a Fragment.
            tag == 2 || tag == 8 -> (owner as Fragment).findNavController().navigate(R.id.mylistFragment)
            owner is TraktSettingsFragment && tag == 9 -> {
                clearTraktSession(owner.preferenceManager.sharedPreferences)
                owner.findNavController().popBackStack()
            }
            else -> return false
        }
        // True tells the preference that the click was handled.
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Ids with no source map to null, and then no tab is added.
        val source = when (item.itemId) {
            R.id.action_trakt -> CategoryEntity.Source.TRAKT
            R.id.action_tmdb -> CategoryEntity.Source.TMDB
            R.id.action_custom -> CategoryEntity.Source.LOCAL
            else -> null
        }
        source?.let { (owner as CategoriesFragment).addCategoryTab(it) }
        // Returns true even for unknown ids, so every picked item is shown as selected.
        return true
    }

    private fun confirmLogout(type: Int) {
        // Both casts throw if owner is not a Fragment or not a HostFragment; the null negative
        // listener means Cancel only dismisses the dialog.
        AlertDialog.Builder((owner as Fragment).requireContext())
            .setTitle(R.string.sign_out)
            .setMessage(R.string.sign_out_msg)
            .setPositiveButton(R.string.confirm, LogoutClickListener(owner as HostFragment, type))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
