package traktservice

import com.uwetrottmann.trakt5.entities.Settings
import retrofit2.Call
import retrofit2.http.GET

/**
 * The signed-in user's account and settings.
 */
interface UserSettingsService {

    @GET("users/settings")
    fun settings(): Call<Settings>
}
