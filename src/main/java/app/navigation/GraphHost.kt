package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkBuilder
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity

/**
 * Opens a destination of the navigation graph from a screen of MainActivity, which holds no NavHost:
 * SettingsActivity hosts the graph and its NavController goes to the destination as a deep link.
 */
fun Fragment.openInGraph(destination: Int, args: Bundle) = startActivity(
    NavDeepLinkBuilder(requireContext()).setGraph(R.navigation.nav).setDestination(destination).setArguments(args)
        .setComponentName(SettingsActivity::class.java).createTaskStackBuilder().editIntentAt(0)!!
        // on top of this screen, in the same task
        .setFlags(0)
)
