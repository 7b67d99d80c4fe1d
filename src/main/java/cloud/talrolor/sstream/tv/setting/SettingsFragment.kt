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

/**
 * Builds the settings tree from root_preferences. A non-null rootKey limits it to one subscreen.
 */
class SettingsFragment : InjectingFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {


    override fun I(savedInstanceState: Bundle?, rootKey: String?) {
        super.I(savedInstanceState, rootKey)
        K(R.xml.root_preferences, rootKey)

        val adPref = u("key_ad_preference") ?: null
        val psc = u("key_service_pref_category") as PreferenceCategory?
        // Remove the ad preference from the service category and notify the hierarchy
        if (adPref != null && psc != null) {
            synchronized(psc) {
                adPref.K()
                if (adPref.J == psc) {
                    adPref.J = null
                }
                // A preference that was not in the category skips all of the following steps, so a
                // second removal changes nothing.
                if (psc.Q.remove(adPref)) {
                    val key = adPref.m
                    if (key != null) {
                        psc.O.put(key, adPref.l())
                        // Removing before posting keeps at most one pending copy of the runnable,
                        // so repeated changes collapse into one run.
                        psc.P.removeCallbacks(psc.V)
                        psc.P.post(psc.V)
                    }
                    if (psc.T) {
                        adPref.x()
                    }
                }
            }
            val hierarchyListener = psc.H
            if (hierarchyListener != null) {
                val adapter = hierarchyListener as androidx.preference.c_2
                val handler = adapter.e
                val runnable = adapter.f
                handler.removeCallbacks(runnable)
                handler.post(runnable)
            }
        }

        u("pref_themes_header")?.also {
            it.g = Preference.d_2 {
                findNavController().navigate(R.id.nav_pref_theme)
                true
            }
        }

        u("pref_extension_header")?.also {
            it.g = Preference.d_2 {
                findNavController().navigate(R.id.nav_pref_installed)
                true
            }
        }

        val dnsPref = u("key_dns_pref") as ListPreference?

        dnsPref?.apply {
            // The int values are turned into strings and kept in the same order as the dns_pref
            // names (e.g. 1 becomes "1"). Both arrays must stay the same length and order.
            val availableDNS = resources.getIntArray(R.array.dns_pref_values)
            val availableDNSName = resources.getStringArray(R.array.dns_pref)

            V = availableDNS.map { it.toString() }.toTypedArray()
            N(availableDNSName)
            u = resources.getString(R.string.none)
        }


        (u("pref_auto_check_update") as SwitchPreference?)?.also {
            it.f = Preference.a_2 { _, _ ->
                true
            }
        }



        u("show_change_log")?.apply {
            this.g = Preference.d_2 {
                val fragment = LeanbackChangeLogFragment(BuildConfig.VERSION_NAME)
                fragment.show(requireActivity().supportFragmentManager)
                true
            }
        }

        u("pref_device_info")?.apply {
            val context = requireContext()
            AppLog.d("getDeviceSuperInfo")
            var deviceInfo = ""
            // If any step throws, deviceInfo keeps the lines built so far, possibly none, and is
            // still set below.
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
            this.G(deviceInfo)
        }


        val pl = u("player_list") as ListPreference?



        val players = PlayerManager.instance().players().map { it.name() }.toTypedArray()

        if(pl!=null){
            pl.V = players
        }

        val names = PlayerManager.instance().players().map { it.name() }.toTypedArray()

        if(pl!=null){
            pl.N(names)
        }

        if (pl != null) {
            pl.u = PlayerManager.instance().defaultPlayer
        }

        if (pl != null) {
            pl.O(PlayerManager.instance().defaultPlayer)
        }

        if(pl?.M()!=null){
            pl?.G(pl.M().toString() + " is default player, tap to select another")
        }


        if (pl != null) {
            pl.G(PlayerManager.instance().defaultPlayer + " is default player, tap to select another")
        }
    }


    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?, key: String?
    ) {
        // Only player_list changes are handled. Every other key is ignored.
        if (key == "player_list") {
            val pl = u("player_list") as ListPreference?

            val list2 = PlayerManager.instance().players().first { it.name() == pl?.M().toString() }
            // A null package name is checked as an empty string.
            val status = DeviceUtils.isAppInstalled(requireContext(), list2.packageName() ?: "")
            // Only an installed app becomes PlayerManager's default. Otherwise the preference is
            // set back to the current default and a dialog names the missing player.
            if (status) {
                pl?.G(pl.M().toString() + " is default player, tap to select other")
                PlayerManager.instance().defaultPlayer = pl?.M().toString()
            } else {
                pl?.O(PlayerManager.instance().defaultPlayer)
                // app_not_install is a format string, and the player's name fills its placeholder.
                val missingAppMessage = getString(R.string.app_not_install).format(list2.name())
                LeanbackDialogFragment(
                    requireContext(), missingAppMessage, R.drawable.ic_sync_error
                ).apply {

                    options.add(
                        LeanbackDialogFragment.Option(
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
