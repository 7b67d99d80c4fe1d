package trakt

import android.content.SharedPreferences

/**
 * Saves a trakt sign-in: the tokens and when the access token runs out (ms since the epoch).
 */
fun SharedPreferences.saveTraktToken(accessToken: String?, refreshToken: String?, expiresIn: Int?) {
    edit()
        .putString("trakt.access_token", accessToken)
        .putString("trakt.refresh_token", refreshToken)
        .putLong("trakt.access_token_expiry", System.currentTimeMillis() + (expiresIn ?: 0) * 1000L)
        .apply()
}
