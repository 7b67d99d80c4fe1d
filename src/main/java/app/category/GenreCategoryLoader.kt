/*
 * Fetches genre lists from a remote genre service and turns each genre into a CategoryEntity
 * tagged with the requested media type. Movies and shows each make one blocking call with "en" as
 * the language argument. A successful response maps every returned genre to a category keyed by
 * the genre id. A failed response or an empty body gives an empty list, episodes throw, and any
 * other type returns an empty list.
 */
package app.category

import com.domain.persistence.entities.CategoryEntity
import app.model.Profile
import services.GenreService
import network.tmdb.TmdbHttpClientFactory
import tuple.UnsupportedCategoryException

class GenreCategoryLoader(
    private val client: TmdbHttpClientFactory,
    @Suppress("UNUSED") profile: Profile
) {

    /**
     * Runs the request with execute(), so the calling thread waits for the network reply, and the
     * returned list is freshly built on each call.
     */
    fun loadGenreCategories(type: CategoryEntity.Type): ArrayList<CategoryEntity> {
        val categories = ArrayList<CategoryEntity>()
        return with(client) {
            when (type) {
                CategoryEntity.Type.Movie -> {
                    val response =
                        client.api().service(GenreService::class.java).list("en").execute()
                    // Only a successful status with a non-null body adds entries; otherwise the
                    // empty list falls through to the return below.
                    if (response.isSuccessful)
                        response.body()?.let { results ->
                            categories += results.genres.map {
                                // A genre with a null name is labelled with its id as text, so id
                                // 28 with no name becomes the label "28".
                                CategoryEntity(
                                    CategoryEntity.Source.TMDB,
                                    CategoryEntity.Type.Movie,
                                    it.id.toInt(),
                                    CategoryEntity.SourceType.Genre,
                                    it.name ?: it.id.toString()
                                )
                            }
                        }
                    categories
                }

                CategoryEntity.Type.Show -> {
                    val response = client.api().service(GenreService::class.java).showList("en").execute()
                    if (response.isSuccessful)
                        response.body()?.let { results ->
                            categories += results.genres.map {
                                CategoryEntity(
                                    CategoryEntity.Source.TMDB,
                                    CategoryEntity.Type.Show,
                                    it.id.toInt(),
                                    CategoryEntity.SourceType.Genre,
                                    it.name ?: it.id.toString()
                                )
                            }
                        }
                    categories
                }

                // Episodes have no genre list here, so this type is rejected with an exception
                // rather than an empty result.
                CategoryEntity.Type.Episode -> throw (UnsupportedCategoryException(0))

                else -> categories
            }
        }
    }
}
