/*
 * Opens the app's database under Robolectric and checks two behaviours: the first open fills the
 * category table from launch data, and a movie upsert takes the incoming details while keeping the
 * stored user state and the single row.
 */
package com.domain.persistence

import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class MVDatabaseTest {

    @Test
    fun firstOpenSeedsTheCategoriesFromTheLaunchData() = runBlocking {
        val database = MVDatabase.getInstance(RuntimeEnvironment.getApplication())
        // Waits up to 20 seconds for the first non-empty list, so seeding that completes after
        // getInstance returns still counts; an empty table makes the test fail on the timeout.
        val categories = withTimeout(20_000) { database.getJobDao().getAllCategories().first { it.isNotEmpty() } }
        val names = categories.map { it.name }
        // The list of names is the failure message, to show what was seeded instead.
        assertTrue(names.toString(), "Popular Movies" in names)
        val tmdb = withTimeout(20_000) { database.getJobDao().getCategoriesBySource(CategoryEntity.Source.TMDB).first() }
        // The by-source query must return exactly as many TMDB rows as the full list holds, no
        // more and no fewer.
        assertEquals(categories.count { it.source == CategoryEntity.Source.TMDB }, tmdb.size)
    }

    @Test
    fun upsertTakesNewDetailsAndKeepsWhatTheUserDid() = runBlocking(Dispatchers.IO) {
        val movies = MVDatabase.getInstance(RuntimeEnvironment.getApplication()).getMovieDao()
        val watched = OffsetDateTime.of(2024, 1, 2, 3, 4, 5, 0, ZoneOffset.UTC)
        // The stored movie has tmdb 5, an IMDb and a Trakt id, two genres, a TMDB rating and a
        // watch with 2 plays.
        val id = movies.insertMovie(MovieEntity(ids = Ids(5, "tt1", 7, null), general = GeneralInfo("Old", "Old", genres = listOf("Drama", "War")),
            rating = Rating(tmdbVotes = 3, tmdbRating = 7.5), userAction = UserAction(watched_at = watched, plays = 2)))
        // Genres come back as the same list in the same order after the round trip through the
        // database.
        assertEquals(listOf("Drama", "War"), movies.getMovieById(id)!!.general.genres)

        // The incoming movie has only the tmdb id, a new title, an empty Rating and the default
        // UserAction, so every user field is unset.
        movies.upsertMovie(MovieEntity(ids = Ids(5, null, null, null), general = GeneralInfo("New", "New"), rating = Rating()))
        // Looks up by tmdb id alone, the only id the incoming movie had.
        val merged = movies.getMovieByIds(Ids(5, null, null, null))!!
        assertEquals("New", merged.general.title)
        // The stored watched_at survives although the incoming entity had none.
        assertEquals(watched, merged.userAction.watched_at)
        // Exactly one watched movie with tmdb id 5: the upsert updated the stored row instead of
        // adding a second.
        assertEquals(1, movies.getWatchedByTitle(0).count { it.ids.tmdbid == 5 })
    }
}
