package belrenix

import android.content.SharedPreferences

/**
 * Saves a Real-Debrid sign-in: the tokens and when the access token runs out (ms since the epoch).
 */
fun SharedPreferences.saveBelreNixToken(accessToken: String, refreshToken: String, expiresIn: Long) {
    edit()
        .putString("realdebird.access_token", accessToken)
        .putString("realdebird.refresh_token", refreshToken)
        .putLong("realdebird.access_token_expiry", System.currentTimeMillis() + expiresIn * 1000L)
        .apply()
}
