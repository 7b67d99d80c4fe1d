/*
 * Reads this app's version name and checks whether a package is installed, both through
 * PackageManager.getPackageInfo with flags 0.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager

object DeviceUtils {
    /** The installed version name of this app. */
    fun appVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * An unknown package makes getPackageInfo throw NameNotFoundException, which is read as not
     * installed; other exceptions pass through.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
