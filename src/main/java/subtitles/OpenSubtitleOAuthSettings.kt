package subtitles

import android.content.SharedPreferences
import com.domain.network.api.openSubtitle.models.User
import com.google.gson.Gson

/**
 * The signed-in subtitles account as saved in the preferences: the token under
 * "pref_open_subtitle_access_token" and the user, as JSON, under "pref_open_subtitle_user".
 */
class OpenSubtitleOAuthSettings(
    val preferences: SharedPreferences,
    val gson: Gson
) {
    val prefs: SharedPreferences get() = preferences

    val jsonConverter: Gson get() = gson

    /** "ID: .. \nLevel: .." of the saved user, or "" when no one is signed in. */
    fun summary(): String {
        val json = preferences.getString("pref_open_subtitle_user", null)
        if (json.isNullOrEmpty()) return ""
        val user = gson.fromJson(json, User::class.java) ?: return ""
        return "ID: ${user.user_id} \nLevel: ${user.level}"
    }
}
