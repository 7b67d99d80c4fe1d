/*
 * Declares TMDB's show discovery request: one page of shows, sorted and filtered by whichever
 * parameters are non-null, since Retrofit leaves null query values out.
 */
package tmdbapi

import com.uwetrottmann.tmdb2.entities.DiscoverFilter
import com.uwetrottmann.tmdb2.entities.TmdbDate
import com.uwetrottmann.tmdb2.entities.TvShowResultsPage
import com.uwetrottmann.tmdb2.enumerations.SortBy
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** TMDB's discover of shows, with the query parameters in the order the category loaders pass them. */
interface TmdbDiscoverService {

    /**
     * Java callers pass all 25 arguments by position, so swapping two of the same type, such as
     * the air_date and first_air_date bounds, still compiles but filters on the wrong field. Each
     * .gte and .lte pair sets a lower and an upper bound, and either may be null to leave that
     * side open. The strings sent for the SortBy, TmdbDate and DiscoverFilter values depend on the
     * converters the Retrofit instance was built with.
     */
    @GET("discover/tv")
    fun discoverTv(
        @Query("language") language: String?,
        @Query("sort_by") sortBy: SortBy?,
        @Query("air_date.gte") airDateGte: TmdbDate?,
        @Query("air_date.lte") airDateLte: TmdbDate?,
        @Query("first_air_date.gte") firstAirDateGte: TmdbDate?,
        @Query("first_air_date.lte") firstAirDateLte: TmdbDate?,
        @Query("first_air_date_year") firstAirDateYear: Int?,
        @Query("page") page: Int?,
        @Query("timezone") timezone: String?,
        @Query("vote_average.gte") voteAverageGte: Float?,
        @Query("vote_count.gte") voteCountGte: Int?,
        @Query("with_genres") withGenres: DiscoverFilter?,
        @Query("with_networks") withNetworks: DiscoverFilter?,
        @Query("without_genres") withoutGenres: DiscoverFilter?,
        @Query("with_runtime.gte") withRuntimeGte: Int?,
        @Query("with_runtime.lte") withRuntimeLte: Int?,
        @Query("include_null_first_air_dates") includeNullFirstAirDates: Boolean?,
        @Query("with_original_language") withOriginalLanguage: String?,
        @Query("without_keywords") withoutKeywords: DiscoverFilter?,
        @Query("screened_theatrically") screenedTheatrically: Boolean?,
        @Query("with_companies") withCompanies: DiscoverFilter?,
        @Query("with_keywords") withKeywords: DiscoverFilter?,
        @Query("with_watch_providers") withWatchProviders: DiscoverFilter?,
        @Query("watch_region") watchRegion: String?,
        @Query("with_watch_monetization_types") withWatchMonetizationTypes: String?
    ): Call<TvShowResultsPage>
}
