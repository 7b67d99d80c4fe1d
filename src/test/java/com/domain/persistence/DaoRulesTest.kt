/*
 * Checks the DAOs' queries against the database that MVDatabase.getInstance opens under
 * Robolectric: movie list filters and their order, paging, last watched episodes and the up-next
 * table, id lookups that must not confuse an episode's tvdb id with its show's, the job queue's
 * one-row-per-key rule, and category order and replacement. Each test filters results to the ids
 * or titles it inserted, so rows from other tests or from seeding leave the checks unchanged.
 */
package com.domain.persistence

import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/** The rules of the DAO families, on the database as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {

    /**
     * A getter rather than a stored field, so each use calls getInstance again with the
     * Robolectric application.
     */
    private val db get() = MVDatabase.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Noon UTC on day d of a fixed month, so for d from 1 to 31 a larger d is always a later
     * instant; the tests rely on that for ordering.
     */
    private fun day(d: Int) = OffsetDateTime.of(2024, 1, d, 12, 0, 0, 0, ZoneOffset.UTC)

    private fun movie(tmdb: Int, title: String, action: UserAction) =
        MovieEntity(ids = Ids(tmdb, null, null, null), general = GeneralInfo(title, title), rating = Rating(), userAction = action)

    /**
     * The episode's tmdb id is show * 100 + season * 10 + number, e.g. episode(7001, 1, 2) gets
     * 700112; ids stay distinct only while season and number are below 10.
     */
    private fun episode(show: Int, season: Int, number: Int, watched: OffsetDateTime?) =
        EpisodeEntity(ids = Ids(show * 100 + season * 10 + number, null, null, null), general = GeneralInfo("E$number", "E$number"),
            rating = Rating(), userAction = UserAction(watched_at = watched), seasonId = season, tvdbShowID = 0,
            tvShowTitle = "Show $show", tvShowOriginalTitle = "Show $show", tvShowReleaseYear = 2020, tmdbShowID = show,
            number = number, season = season)

    @Test
    fun myListsKeepOnlyTheirMarkedItemsInTheirOrder() = runBlocking(Dispatchers.IO) {
        val movies = db.movieDao
        // Alpha is watched on day 3, Beta watched on day 1 and on the watchlist since day 2, Gamma
        // only collected.
        movies.insert(movie(9001, "Alpha", UserAction(watched_at = day(3))))
        movies.insert(movie(9002, "Beta", UserAction(watched_at = day(1), watchlist_at = day(2))))
        movies.insert(movie(9003, "Gamma", UserAction(collected_at = day(4))))
        // Keeps only these three titles, so the order checks ignore any other movies in the
        // database.
        fun List<MovieEntity>.ours() = map { it.general.title }.filter { it in setOf("Alpha", "Beta", "Gamma") }
        // Gamma is absent because it was never watched; only Alpha and Beta carry watched_at.
        assertEquals(listOf("Beta", "Alpha"), movies.getWatchedByTitle(0).ours())
        // Most recent watch first: Alpha (day 3) comes before Beta (day 1).
        assertEquals(listOf("Alpha", "Beta"), movies.getRecentlyWatched(0).ours())
        // Only Beta has watchlist_at, even though Alpha was watched later.
        assertEquals(listOf("Beta"), movies.getWatchListMovies(0).ours())
        // Only Gamma has collected_at.
        assertEquals(listOf("Gamma"), movies.getCollectionMovies(0).ours())
        // 20 a page: the next page of a short list is empty
        assertTrue(movies.getWatchedByTitle(20).ours().isEmpty())
    }

    @Test
    fun upNextStartsAfterTheLastWatchedEpisodeOfEachShow() = runBlocking(Dispatchers.IO) {
        val episodes = db.showDao
        // Show 7001 has episodes 1 and 2 watched on days 1 and 5 and episode 3 unwatched; show
        // 7002 has only episode 4, watched on day 3.
        episodes.insert(episode(7001, 1, 1, day(1)))
        episodes.insert(episode(7001, 1, 2, day(5)))
        episodes.insert(episode(7001, 1, 3, null))
        episodes.insert(episode(7002, 2, 4, day(3)))
        // This query returns show ids as strings, so the filter compares strings, while the
        // up-next rows below use Int ids.
        val last = episodes.getLastWatchedShows(100).filter { it.tmdbShowID in setOf("7001", "7002") }
        // Each show reports its latest watched episode, 2 for 7001 because episode 3 has no watch,
        // and 7001 (day 5) is listed before 7002 (day 3).
        assertEquals(listOf("7001" to 2, "7002" to 4), last.map { it.tmdbShowID to it.lastEpisode })

        val upNext = db.getProviderDao()
        upNext.insertUpNext(UpNextEpisodeEntity.fromEpisodeEntity(episode(7001, 1, 3, null)))
        upNext.insertUpNext(UpNextEpisodeEntity.fromEpisodeEntity(episode(7002, 2, 5, null)))
        // Deleting by show id 7001 with no second id removes exactly one row, the up-next episode
        // 3 of that show.
        assertEquals(1, upNext.deleteByShowIds(7001, null))
        assertEquals(listOf(5), upNext.getUpNext(0).filter { it.tmdbShowID in setOf(7001, 7002) }.map { it.number })
        upNext.clearUpNext()
        // clearUpNext empties the whole table, so this check takes no filter.
        assertTrue(upNext.getUpNext(0).isEmpty())
    }

    @Test
    fun anEpisodesTvdbIdIsNotTakenForAnotherShowsTvdbId() = runBlocking(Dispatchers.IO) {
        // show 7101's tvdb id is 5501; an episode of show 7102 has 5501 as its own tvdb id
        val other = episode(7101, 1, 1, null).copy(tvdbShowID = 5501)
        // 710211 is a tmdb id of this episode's own; its tvdb id 5501 equals the tvdb id of show
        // 7101 held by the other episode.
        val mine = episode(7102, 1, 1, null).copy(ids = Ids(710211, null, null, 5501))
        val episodes = db.showDao
        episodes.insert(other)
        // With only the other episode stored, a lookup by tvdb id 5501 finds nothing, since that
        // episode carries 5501 as its show's tvdb id, not its own.
        assertEquals(null, episodes.getEpisodeByIds(Ids(tvdbid = 5501)))
        // If the upsert matched by the show's tvdb id, it would merge into the stored episode; the
        // next line checks that both rows remain, each with its own show title.
        episodes.upsert(mine)
        assertEquals(listOf("Show 7101", "Show 7102"), listOf(other.ids, mine.ids).map { episodes.getEpisodeByIds(it)?.tvShowTitle })

        val upNext = db.providerDao
        upNext.insertUpNext(UpNextEpisodeEntity.fromEpisodeEntity(other))
        // The same rule for up-next rows: the upsert adds a row for show 7102 and leaves show
        // 7101's row in place.
        upNext.upsertUpNext(UpNextEpisodeEntity.fromEpisodeEntity(mine))
        assertEquals(listOf(7101, 7102), upNext.getUpNext(0).mapNotNull { it.tmdbShowID }.filter { it in setOf(7101, 7102) }.sorted())
    }

    @Test
    fun theJobQueueHoldsOneJobAnActionAndEntity() = runBlocking(Dispatchers.IO) {
        val jobs = db.seasonDao
        // An action for entity 42 from Trakt, created_at 1.
        val add = JobEntity(JobEntity.JobAction.WATCHED_SET, JobEntity.JobSource.TRAKT, 1, 42, "movie")
        jobs.insertJob(add)
        // Same action and entity with created_at 2: the insert replaces the stored job instead of
        // adding a second one.
        jobs.insertJob(add.copy(created_at = 2))
        // A third copy with the same key is ignored, and insertJobOrIgnore returns -1; created_at
        // stays 2.
        assertEquals(-1L, jobs.insertJobOrIgnore(add.copy(created_at = 3)))
        // A different action for the same entity is a new key and adds a second job.
        jobs.insertJob(add.copy(actionId = JobEntity.JobAction.WATCHLIST_ADD))
        // Sorting by action id makes the order fixed; WATCHED_SET keeps created_at 2 from the
        // replacing insert.
        assertEquals(listOf(JobEntity.JobAction.WATCHLIST_ADD to 1L, JobEntity.JobAction.WATCHED_SET to 2L),
            jobs.findBySource(JobEntity.JobSource.TRAKT).filter { it.entityId == 42L }.map { it.actionId to it.created_at }.sortedBy { it.first.id })
        assertTrue(jobs.findBySource(JobEntity.JobSource.LOCAL).none { it.entityId == 42L })
        // The stored row has created_at 2 while add holds 1, yet one row is deleted, so delete
        // matches on the key and not on created_at.
        assertEquals(1, jobs.delete(add))
        assertEquals(listOf(JobEntity.JobAction.WATCHLIST_ADD), jobs.findBySource(JobEntity.JobSource.TRAKT).filter { it.entityId == 42L }.map { it.actionId })
    }

    @Test
    fun categoriesComeNewestFirstAndAreReplacedByTheirKey() = runBlocking(Dispatchers.IO) {
        val categories = db.getJobDao()
        // Two Trakt movie lists, ids 8801 and 8802, with updateAt 1 and 2.
        val a = CategoryEntity(CategoryEntity.Source.TRAKT, CategoryEntity.Type.Movie, 8801, CategoryEntity.SourceType.FeatureList, "List A", 1)
        val b = CategoryEntity(CategoryEntity.Source.TRAKT, CategoryEntity.Type.Movie, 8802, CategoryEntity.SourceType.FeatureList, "List B", 2)
        categories.insert(a)
        categories.insert(b)
        // Takes only the first emission of the categories Flow, blocking until it arrives, then
        // keeps the two ids inserted here.
        fun ours() = runBlocking { categories.getCategories(CategoryEntity.Source.TRAKT).first() }.filter { it.id in setOf(8801, 8802) }
        // Newest updateAt first: List B (2) comes before List A (1).
        assertEquals(listOf("List B", "List A"), ours().map { it.name })
        // Same key as a with updateAt 3: the row is replaced and moves to the front.
        categories.insert(a.copy(name = "List A2", updateAt = 3))
        assertEquals(listOf("List A2", "List B"), ours().map { it.name })
        categories.deleteCategory(b)
        assertEquals(listOf("List A2"), ours().map { it.name })
    }
}
