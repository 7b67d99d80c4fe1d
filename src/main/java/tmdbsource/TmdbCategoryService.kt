package tmdbsource

import app.model.Profile
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import network.tmdb.TmdbHttpClientFactory
import java.io.IOException

/**
 * TMDB search across movies and shows (AppComponent.provideDiscoverRepository): a Search category
 * carries the query as its name, and one page of matching movies and shows comes back, people
 * left out. A failed request gives an empty page.
 */
class TmdbCategoryService(
    private val tmdb: TmdbHttpClientFactory,
    private val profile: Profile
) {
    fun getCategory(page: Int, query: String?): ArrayList<EntityBase> {
        val out = ArrayList<EntityBase>()
        if (query.isNullOrBlank()) return out
        val response = try {
            tmdb.searchService()
                .multi(query, page, profile.lang, profile.region, profile.adult)
                .execute()
        } catch (e: IOException) {
            return out
        }
        if (response.isSuccessful) {
            response.body()?.results?.forEach { media ->
                media.movie?.let { out.add(MovieEntity.fromTmdbMovie(it)) }
                    ?: media.tvShow?.let { out.add(ShowEntity.fromTmdbShow(it)) }
            }
        }
        return out
    }
}
