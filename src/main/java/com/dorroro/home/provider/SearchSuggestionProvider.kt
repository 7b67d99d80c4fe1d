/*
 * Serves search suggestions to the platform search UI as a content provider that also keeps recent
 * queries. Each query resolves its dependencies through a Hilt entry point, then chooses between
 * two cursor shapes. One is plain text suggestions from the use case. The other is rich TMDB rows
 * carrying a title, subtitle, card image and a detail deeplink. Television devices, and users who
 * leave the adult preference off, get the rich rows.
 */
package com.dorroro.home.provider

import android.app.SearchManager
import android.content.SearchRecentSuggestionsProvider
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import app.loader.TmdbImageUrl
import dagger.hilt.android.EntryPointAccessors
import com.domain.usecases.AppWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import extensions.getEpisode
import extensions.getIds
import extensions.getImagePath
import extensions.getMediaType
import extensions.getSeason
import extensions.getSubtitle
import extensions.getTitle
import extensions.getTitleSuffix
import tmdbsource.TmdbCategoryService as SearchMixProvider
import java.net.URLEncoder

class SearchSuggestionProvider : SearchRecentSuggestionsProvider() {

    /**
     * Assigned on every query call rather than injected, so reading them before the first query
     * throws an uninitialized-property error.
     */
    lateinit var searchSuggestion: AppWorkerFactory
    lateinit var searchMixOnTmdb: SearchMixProvider
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(): Boolean {
        // Sets the authority and the query-only database mode that the parent's onCreate relies
        // on, so it has to run before super.onCreate().
        this.setupSuggestions(context?.packageName + ".searchSuggestion", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
        return super.onCreate()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface SearchDependencies {
        fun getSharedPreferences(): SharedPreferences
        fun getSearchUseCase(): AppWorkerFactory
        fun getSearchMixProvider(): SearchMixProvider
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Hilt entry points need the application context, so a provider without a context fails
        // here instead of returning a cursor.
        val appContext = context?.applicationContext ?: throw IllegalStateException()
        // Content providers are created before Application.onCreate, so dependencies are looked up
        // here at query time rather than in onCreate.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(appContext, SearchDependencies::class.java) as SearchDependencies
        searchSuggestion = hiltEntryPoint.getSearchUseCase()
        searchMixOnTmdb = hiltEntryPoint.getSearchMixProvider()
        sharedPreferences = hiltEntryPoint.getSharedPreferences()
        // Only the first selection argument is used as the search text; with no selection
        // arguments the result is a null cursor.
        return selectionArgs?.let { querySuggestions(it[0]) }
    }

    private fun querySuggestions(query: String): Cursor? {
        // Android TV devices always get the TMDB suggestions
        val context = context
        if (context != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return buildSuggestionCursor(query)
        }

        // When the preference is missing it defaults to false, which leads to the TMDB cursor
        // below.
        val includeAdult = sharedPreferences.getBoolean("pref_include_adult", false)

        if (includeAdult) {
            val cursor = MatrixCursor(
                arrayOf(
                    BaseColumns._ID,
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_TEXT_2,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA
                )
            )
            // Rows carry only the text and the list index as _ID; subtitle and intent data stay
            // null.
            searchSuggestion.getSuggestions(query).forEachIndexed { index, suggestion ->
                cursor.addRow(arrayOf<Any?>(index, suggestion, null, null))
            }
            return cursor
        }
        return buildSuggestionCursor(query)
    }

    fun buildSuggestionCursor(query: String): MatrixCursor {
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
            )
        )
        // An empty query still returns a cursor with the full column set but no rows.
        if (query.isEmpty()) return cursor
        // Every "movies" substring is removed before searching, so "best movies" is sent as "best
        // ".
        val results = searchMixOnTmdb.getCategory(1, query.replace("movies", ""))
        results.forEachIndexed { index, entity ->
            val deeplink = String.format(
                "mmat://detail/%s/?imdbid=&tmdbid=%s&title=%s&type=%s&season=%s&episode=%s",
                entity.getMediaType(),
                entity.getIds()?.tmdbid,
                URLEncoder.encode(entity.getTitle(), "utf-8"),
                entity.getMediaType(),
                entity.getSeason(),
                entity.getEpisode()
            )
            val image = entity.getImagePath()
            // Results without an image path are dropped, so _ID keeps the original result index
            // and can have gaps, for example 0, 2, 3.
            if (image != null) {
                cursor.addRow(
                    arrayOf<Any?>(
                        index,
                        entity.getTitle() + " " + entity.getTitleSuffix(),
                        entity.getSubtitle(),
                        TmdbImageUrl.forWidth(400, image),
                        deeplink
                    )
                )
            }
        }
        return cursor
    }
}
