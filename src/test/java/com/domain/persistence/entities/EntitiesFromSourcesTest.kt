/*
 * Builds season, show and episode entities from TMDB and Trakt library objects and checks the
 * fields derived from them: whether a season has aired, the title a nameless season gets, a show's
 * year from its first air time, and the directors and writers taken from an episode's crew. Both
 * episode entity kinds are checked against the same crew.
 */
package com.domain.persistence.entities

import com.uwetrottmann.tmdb2.entities.CrewMember
import com.uwetrottmann.tmdb2.entities.TvEpisode
import com.uwetrottmann.tmdb2.entities.TvSeason
import com.uwetrottmann.trakt5.entities.Show
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import java.util.Date

/** The entities the app builds from what TMDB and Trakt send. */
@RunWith(RobolectricTestRunner::class)
class EntitiesFromSourcesTest {

    /**
     * One day in milliseconds, 86,400,000, used to shift air dates away from now.
     */
    private val day = 24 * 3600 * 1000L

    private fun crew(name: String, job: String, department: String) =
        CrewMember().apply { this.name = name; this.job = job; this.department = department }

    @Test
    fun seasonsShowsAndEpisodesTakeTheSourcesFieldsAsMeant() {
        // TMDB's seasons: a past one has aired, a coming one not; a season may come without a name
        fun season(airs: Long, name: String?) = SeasonEntity.fromTvSeason(TvSeason().apply {
            // The air date is now plus airs milliseconds, so a negative airs puts it in the past.
            season_number = 1; this.name = name; air_date = Date(System.currentTimeMillis() + airs)
        })
        assertTrue(season(-30 * day, "Season 1").aired)
        assertFalse(season(30 * day, "Season 1").aired)
        // With no name, season number 1 gives the title S01.
        assertEquals("S01", season(-30 * day, null).general.title)

        // Trakt's first_aired gives the show its year
        val show = ShowEntity.fromTraktShow(Show().apply {
            title = "Glass Valley"; first_aired = OffsetDateTime.of(2019, 9, 1, 12, 0, 0, 0, ZoneOffset.UTC)
        })
        // The year is taken from first_aired alone, since no year field is set on the show.
        assertEquals(2019, show.general.year)

        // TMDB's crew: only the director directs; the writers write
        val episode = TvEpisode().apply {
            id = 30111; show_id = 301; season_number = 1; episode_number = 1; name = "Arrival"; air_date = Date()
            guest_stars = emptyList()
            // The third member's job begins with Director but is in the Camera department; it must
            // not count as a director.
            crew = listOf(crew("Dana Dir", "Director", "Directing"), crew("Wes Writer", "Writer", "Writing"), crew("Cam Era", "Director of Photography", "Camera"))
        }
        val fromEpisode = EpisodeEntity.fromTmdb(null, episode)
        val fromUpNext = UpNextEpisodeEntity.fromTmdb(null, episode)
        // Only the job Director counts as directing and only the Writer as writing, so the camera
        // crew member appears in neither list.
        assertEquals(listOf("Dana Dir") to listOf("Wes Writer"), fromEpisode.directors to fromEpisode.writers)
        assertEquals(listOf("Dana Dir") to listOf("Wes Writer"), fromUpNext.directors to fromUpNext.writers)
    }
}
