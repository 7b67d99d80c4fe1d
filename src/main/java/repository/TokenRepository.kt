package repository

import com.domain.network.api.belrenix.model.BelreNixCheckAuthResult
import com.domain.network.api.belrenix.model.BelreNixGetDeviceCodeResult
import com.domain.network.api.belrenix.model.BelreNixGetTokenResult
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Real-Debrid device login (OAuth base URL): a code for the user, then the credentials of this
 * device once the user has entered it, then the token.
 */
interface TokenRepository {

    @GET("device/code?new_credentials=yes")
    fun requestDeviceCode(@Query("client_id") clientId: String): Call<BelreNixGetDeviceCodeResult>

    @GET("device/credentials")
    fun pollDeviceCode(
        @Query("client_id") clientId: String,
        @Query("code") deviceCode: String
    ): Call<BelreNixCheckAuthResult>

    @FormUrlEncoded
    @POST("token")
    fun requestToken(@FieldMap fields: Map<String, String?>): Call<BelreNixGetTokenResult>
}
