/*
 * Drives a leanback settings container whose screens are SettingsFragment instances. It opens a
 * plain SettingsFragment first. m opens a nested PreferenceScreen as a new SettingsFragment rooted
 * at that screen's key. z builds the fragment named by pref.o: b_2 and androidx.preference.a_2
 * results go through startPreferenceFragment, and any other fragment goes to transaction.d with
 * settings_dialog_container.
 */
package cloud.talrolor.sstream.tv.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.b_2
import cloud.talrolor.sstream.tv.R
import leanback.BaseLeanbackSettingsFragment

class LeanbackSettingsFragment : BaseLeanbackSettingsFragment() {

    override fun onPreferenceStartInitialScreen() {
        startPreferenceFragment(SettingsFragment())
    }

    override fun m(caller: b_2?, pref: PreferenceScreen) {
        val args = Bundle(1)
        // PreferenceFragmentCompat reads this argument as rootKey, so the new SettingsFragment
        // passes it to setPreferencesFromResource and shows only that nested screen.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.m)
        val fragment = SettingsFragment()
        fragment.arguments = args


        startPreferenceFragment(fragment)
    }

    override fun z(caller: b_2?, pref: Preference): Boolean {
        val fragmentName = pref.o
        if (fragmentName != null) {
            // Instantiate the new Fragment
            val args = pref.k()
            val fm = childFragmentManager
            val factory = fm.G()
            val loader = requireActivity().classLoader
            val fragment = factory.a(fragmentName)
            fragment.arguments = args
            // Links the new fragment back to the calling fragment, which may be null.
            fragment.setTargetFragment(caller, 0)

            if (fragment is b_2 || fragment is androidx.preference.a_2) {
                startPreferenceFragment(fragment)
            } else {
                val transaction = androidx.fragment.app.a_2(childFragmentManager)
                val currentPrefFragment =
                    childFragmentManager.E("androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT")
                // transaction.l is called only when a fragment exists under that tag and it is not
                // already hidden.
                if (currentPrefFragment != null && !currentPrefFragment.isHidden) {
                    transaction.l(currentPrefFragment)
                }
                transaction.d(
                    R.id.settings_dialog_container, fragment,
                    null, 1
                )
                transaction.c(null)
                transaction.h()
            }
            // True reports the click as handled; a preference whose pref.o is null falls through
            // to false.
            return true
        }
        return false
    }

}
