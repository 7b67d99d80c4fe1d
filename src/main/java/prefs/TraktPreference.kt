package prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.uwetrottmann.trakt5.entities.Settings
import org.threeten.bp.format.DateTimeFormatter

/**
 * The signed-in trakt account, read from the settings saved under "trakt-oauth-settings".
 */
object TraktPreference {

    /** "UserName: ..\nJoined at: .." or "" when no account is saved. */
    @JvmStatic
    fun getAccountSummary(preferences: SharedPreferences?, gson: Gson): String {
        val json = preferences?.getString("trakt-oauth-settings", null)
        if (json.isNullOrEmpty()) return ""
        val user = gson.fromJson(json, Settings::class.java)?.user ?: return ""
        val joined = user.joined_at?.toLocalDate()?.format(DateTimeFormatter.ISO_LOCAL_DATE) ?: ""
        return "UserName: ${user.username}\nJoined at: $joined"
    }

    @JvmStatic
    fun summary(preferences: SharedPreferences?, gson: Gson): String = getAccountSummary(preferences, gson)
}
