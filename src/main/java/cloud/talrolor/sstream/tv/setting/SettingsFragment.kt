/*
 * Builds the TV preference screen from root_preferences, optionally rooted at a nested screen key,
 * and wires headers to destinations of the settings navigation graph. It fills list preferences at
 * runtime: DNS options come from resource arrays, and players come from the PlayerManager
 * singleton, whose default player becomes both the list value and its summary. A device-info
 * summary is assembled from Build fields. On a player_list change it keeps the choice only if that
 * player's package is installed, and otherwise restores the previous default and shows a dialog.
 */
package cloud.talrolor.sstream.tv.setting

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.hilt.base.InjectingFragment
import cloud.talrolor.sstream.tv.BuildConfig
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.DialogOptionClickListener
import com.dorroro.player.PlayerManager
import ui.LeanbackDialogFragment
import logging.AppLog
import utils.DeviceUtils

class SettingsFragment : InjectingFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val adPref = findPreference<Preference>("key_ad_preference")
        val psc = findPreference<Preference>("key_service_pref_category") as PreferenceCategory?
        // Remove the ad preference from the service category and notify the hierarchy
        if (adPref != null && psc != null) {
            psc.removePreference(adPref)
        }

        // Returning true from each click listener marks the click as consumed, so the preference's
        // own fragment or intent is not launched.
        findPreference<Preference>("pref_themes_header")?.also {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.nav_pref_theme)
                true
            }
        }

        // The accounts and the backup screens are destinations of the settings' navigation graph.
        findPreference<Preference>("pref_accounts_header")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            findNavController().navigate(R.id.accountsFragment)
            true
        }
        findPreference<Preference>("pref_backup_header")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            findNavController().navigate(R.id.backupRestoreFragment)
            true
        }

        findPreference<Preference>("pref_extension_header")?.also {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.nav_pref_installed)
                true
            }
        }

        val dnsPref = findPreference<Preference>("key_dns_pref") as ListPreference?

        dnsPref?.apply {
            // Entries and entry values pair by index, so dns_pref and dns_pref_values must list
            // the same options in the same order. The ints become strings because ListPreference
            // holds string values.
            val availableDNS = resources.getIntArray(R.array.dns_pref_values)
            val availableDNSName = resources.getStringArray(R.array.dns_pref)

            entryValues = availableDNS.map { it.toString() }.toTypedArray()
            entries = availableDNSName
            setDefaultValue(resources.getString(R.string.none))
        }


        (findPreference<Preference>("pref_auto_check_update") as SwitchPreference?)?.also {
            // The listener never vetoes a change to the switch.
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                true
            }
        }



        findPreference<Preference>("show_change_log")?.apply {
            this.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The change-log dialog goes on the activity's fragment manager and is given the
                // build's version name.
                val fragment = LeanbackChangeLogFragment(BuildConfig.VERSION_NAME)
                fragment.show(requireActivity().supportFragmentManager)
                true
            }
        }

        findPreference<Preference>("pref_device_info")?.apply {
            val context = requireContext()
            AppLog.d("getDeviceSuperInfo")
            var deviceInfo = ""
            // Lines are appended one at a time, so when a step throws, the summary keeps what was
            // built so far. For example, an empty SUPPORTED_ABIS array stops it after the MODEL
            // line.
            try {
                deviceInfo = " Build version: " + DeviceUtils.appVersion(context)
                deviceInfo = deviceInfo + "\n OS Version: " + Build.VERSION.RELEASE
                deviceInfo = deviceInfo + "\n API Level: " + Build.VERSION.SDK_INT
                deviceInfo = deviceInfo + "\n DEVICE: " + Build.DEVICE
                deviceInfo = deviceInfo + "\n MODEL: " + Build.MODEL
                deviceInfo = deviceInfo + "\n CPU_ABI: " + Build.SUPPORTED_ABIS[0]
                deviceInfo = deviceInfo + "\n HARDWARE: " + Build.HARDWARE
                deviceInfo = deviceInfo + "\n MANUFACTURER: " + Build.MANUFACTURER
                deviceInfo = deviceInfo + "\n USER: " + Build.USER
                deviceInfo = deviceInfo + "\n HOST: " + Build.HOST
                AppLog.d(" | Device Info > $deviceInfo")
            } catch (e: Exception) {
                AppLog.e("Error getting Device INFO" + e.message)
            }
            this.summary = deviceInfo
        }


        val pl = findPreference<Preference>("player_list") as ListPreference?



        val players = PlayerManager.instance().players().map { it.name() }.toTypedArray()

        if(pl!=null){
            pl.entryValues = players
        }

        val names = PlayerManager.instance().players().map { it.name() }.toTypedArray()

        if(pl!=null){
            pl.entries = names
        }

        if (pl != null) {
            pl.setDefaultValue(PlayerManager.instance().defaultPlayer)
        }

        if (pl != null) {
            // Each time the screen is built, the list value is reset to PlayerManager's default
            // player, whatever was stored before.
            pl.value = PlayerManager.instance().defaultPlayer
        }

        if(pl?.value!=null){
            pl?.summary = pl.value.toString() + " is default player, tap to select another"
        }


        if (pl != null) {
            // This assignment runs last, so the summary shows the default player's name plus the
            // hint even when the value is null.
            pl.summary = PlayerManager.instance().defaultPlayer + " is default player, tap to select another"
        }
    }


    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?, key: String?
    ) {
        // Only player_list changes are handled. For example, choosing a player named X looks up
        // the first player whose name() is X; if none matches, first throws
        // NoSuchElementException.
        if (key == "player_list") {
            val pl = findPreference<Preference>("player_list") as ListPreference?

            val list2 = PlayerManager.instance().players().first { it.name() == pl?.value.toString() }
            // A null packageName is checked as an empty string.
            val status = DeviceUtils.isAppInstalled(requireContext(), list2.packageName() ?: "")
            if (status) {
                pl?.summary = pl.value.toString() + " is default player, tap to select other"
                PlayerManager.instance().defaultPlayer = pl?.value.toString()
            } else {
                // Reverting the value keeps the list on the last accepted player, so in this
                // method defaultPlayer only changes to an installed app.
                pl?.value = PlayerManager.instance().defaultPlayer
                // app_not_install is used as a format string and filled with the missing player's
                // name. The dialog's one button is confirm, with DialogOptionClickListener(2).
                val missingAppMessage = getString(R.string.app_not_install).format(list2.name())
                LeanbackDialogFragment(
                    requireContext(), missingAppMessage, R.drawable.ic_sync_error
                ).apply {

                    buttons.add(
                        LeanbackDialogFragment.ButtonSpec(
                            application.getString(R.string.confirm), DialogOptionClickListener(2)
                        )
                    )

                }.show(requireActivity().supportFragmentManager)
            }
        }
    }


    companion object {

        val VISIBILITY_IF_CONTENT = 0
    }
}
