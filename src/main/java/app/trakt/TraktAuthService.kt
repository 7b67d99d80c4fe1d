package app.trakt

import com.uwetrottmann.trakt5.entities.AccessToken
import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCode
import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The device-code login: ask for a code, then poll with it until the user has allowed the app.
 */
interface TraktAuthService {

    @POST("oauth/device/code")
    fun deviceCode(@Body clientId: ClientId): Call<DeviceCode>

    @POST("oauth/device/token")
    fun pollToken(@Body request: DeviceCodeAccessTokenRequest): Call<AccessToken>
}
