package auth

import android.content.SharedPreferences

/**
 * Signs out of trakt: the tokens and the saved account settings are removed.
 */
fun clearTraktSession(preferences: SharedPreferences?) {
    preferences?.edit()
        ?.remove("trakt.access_token")
        ?.remove("trakt.refresh_token")
        ?.remove("trakt.access_token_expiry")
        ?.remove("trakt-oauth-settings")
        ?.apply()
}
