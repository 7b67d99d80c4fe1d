package images

import com.domain.network.api.tmdb.model.ImageResult
import com.domain.persistence.entities.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import network.api.ServiceProvider
import network.tmdb.TmdbImagesApi

/**
 * The posters, backdrops and logos of a movie or show.
 */
class TmdbImageService(private val tmdb: ServiceProvider) {

    private val api: TmdbImagesApi by lazy { tmdb.retrofit().create(TmdbImagesApi::class.java) }

    /** null for other types, a failed call or no body. Images in English and without text are asked for. */
    suspend fun getImages(id: Int, type: MediaType?): ImageResult? = withContext(Dispatchers.IO) {
        val call = when (type) {
            MediaType.MOVIE -> api.getMovieImages(id, null, "en,null")
            MediaType.SHOW -> api.getShowImages(id, null, "en,null")
            else -> return@withContext null
        }
        val response = try { call.execute() } catch (e: IOException) { return@withContext null }
        if (response.isSuccessful) response.body() else null
    }
}
