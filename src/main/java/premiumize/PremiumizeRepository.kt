package premiumize

import com.domain.network.api.premiumize.models.Cache
import com.domain.network.api.premiumize.models.PremiumizeDirectDL
import com.domain.network.api.premiumize.models.PremiumizeUserInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Premiumize API; every call takes the account's API key.
 */
interface PremiumizeRepository {

    @GET("account/info")
    fun getUserInfo(@Query("apikey") apiKey: String?): Call<PremiumizeUserInfo>

    /** Whether each hash is cached, with the name and size of its main file, in the order given. */
    @GET("cache/check")
    fun checkCache(@Query("apikey") apiKey: String?, @Query("items[]") items: Array<String>): Call<Cache>

    @FormUrlEncoded
    @POST("transfer/directdl")
    fun directDl(@Query("apikey") apiKey: String?, @Field("src") src: String): Call<PremiumizeDirectDL>
}
