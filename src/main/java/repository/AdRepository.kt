package repository

import com.domain.network.api.sstream.model.AdConfig
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The app's own backend: the ad networks to use and the app's own (house) ad.
 */
interface AdRepository {

    @GET("ads/configs")
    suspend fun fetchAdsConfigs(): Response<List<AdConfig>>

    @GET("ads/configs")
    suspend fun fetchAdConfigs(): Response<List<AdConfig>>

    /** The house ad as the server gives it (raw text). */
    @GET("ads/house")
    suspend fun fetchHouseAd(): Response<ResponseBody>
}
