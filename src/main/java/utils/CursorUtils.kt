package utils

import android.database.Cursor
import android.util.TypedValue
import android.view.View
import cloud.talrolor.sstream.tv.BuildConfig
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MediaType
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import extensions.displayName
import extensions.getIds
import extensions.mediaType
import extensions.posterUrl
import extensions.resumePosition
import extensions.title
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import java.util.Date

/**
 * Shared helpers: Room cursor column lookup, the merges the DAOs run on upsert, accessors over
 * the EntityBase kinds, and a few checks and switches the app reads everywhere.
 */
object CursorUtils {

    /** The build's debug level (BuildConfig.DEBUG_LEVEL); the torrent sources run only above 0. */
    const val DEBUG_LEVEL: Int = BuildConfig.DEBUG_LEVEL

    /** Extra user level sent by some sources; they search only when it is above 0. */
    @JvmField
    var extra: Int = 0

    /** Same as DEBUG_LEVEL. */
    val debugLevel: Int
        get() = DEBUG_LEVEL

    // ---- Room cursor helpers ----

    /** Index of the column, or -1 when the cursor has none of that name. */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndex(cursor, name)

    /** Index of the column; throws IllegalArgumentException when the cursor has none. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)

    // ---- merges run by the DAOs' upserts: the incoming entity keeps its own values and takes
    // the stored row's values where it has none, so user state and known ids are not lost ----

    @JvmStatic
    fun mergeMovies(movie: MovieEntity, stored: MovieEntity) {
        mergeIds(movie.ids, stored.ids)
        mergeGeneral(movie.general, stored.general)
        mergeRating(movie.rating, stored.rating)
        mergeUserAction(movie.userAction, stored.userAction)
    }

    @JvmStatic
    fun mergeShow(show: ShowEntity, stored: ShowEntity) {
        mergeIds(show.ids, stored.ids)
        mergeGeneral(show.general, stored.general)
        mergeRating(show.rating, stored.rating)
        mergeUserAction(show.userAction, stored.userAction)
        if (show.releaseTimeZone == null) show.releaseTimeZone = stored.releaseTimeZone
        if (show.firstRelease == null) show.firstRelease = stored.firstRelease
        if (show.releaseCountry == null) show.releaseCountry = stored.releaseCountry
        if (show.network == null) show.network = stored.network
        if (show.releaseWeekDay == null) show.releaseWeekDay = stored.releaseWeekDay
        if (show.lastWatchedEpisodeId == null) show.lastWatchedEpisodeId = stored.lastWatchedEpisodeId
        if (show.lastWatchedMs == null) show.lastWatchedMs = stored.lastWatchedMs
        if (show.unwatchedCount == null) show.unwatchedCount = stored.unwatchedCount
        show.notify = show.notify || stored.notify
    }

    @JvmStatic
    fun mergeSeason(season: SeasonEntity, stored: SeasonEntity) {
        mergeGeneral(season.general, stored.general)
        season.hidden = season.hidden || stored.hidden
    }

    @JvmStatic
    fun copyFields(episode: EpisodeEntity, stored: EpisodeEntity) {
        mergeIds(episode.ids, stored.ids)
        mergeGeneral(episode.general, stored.general)
        mergeRating(episode.rating, stored.rating)
        mergeUserAction(episode.userAction, stored.userAction)
        if (episode.tvShowReleaseYear == null) episode.tvShowReleaseYear = stored.tvShowReleaseYear
        if (episode.directors == null) episode.directors = stored.directors
        if (episode.writers == null) episode.writers = stored.writers
        if (episode.stars == null) episode.stars = stored.stars
    }

    @JvmStatic
    fun copyMetadata(episode: UpNextEpisodeEntity, stored: UpNextEpisodeEntity) {
        mergeIds(episode.ids, stored.ids)
        mergeGeneral(episode.general, stored.general)
        mergeRating(episode.rating, stored.rating)
        mergeUserAction(episode.userAction, stored.userAction)
        if (episode.tvShowReleaseYear == null) episode.tvShowReleaseYear = stored.tvShowReleaseYear
        if (episode.directors == null) episode.directors = stored.directors
        if (episode.writers == null) episode.writers = stored.writers
        if (episode.stars == null) episode.stars = stored.stars
    }

    private fun mergeIds(ids: Ids, stored: Ids) {
        if (ids.tmdbid == null) ids.tmdbid = stored.tmdbid
        if (ids.imdbid == null) ids.imdbid = stored.imdbid
        if (ids.traktid == null) ids.traktid = stored.traktid
        if (ids.tvdbid == null) ids.tvdbid = stored.tvdbid
    }

    private fun mergeGeneral(general: GeneralInfo, stored: GeneralInfo) {
        if (general.title.isEmpty()) general.title = stored.title
        if (general.originalTitle.isEmpty()) general.originalTitle = stored.originalTitle
        if (general.overview == null) general.overview = stored.overview
        if (general.releaseDate < 0) general.releaseDate = stored.releaseDate
        if (general.poster == null) general.poster = stored.poster
        if (general.backdrop == null) general.backdrop = stored.backdrop
        if (general.tagLine == null) general.tagLine = stored.tagLine
        if (general.logo == null) general.logo = stored.logo
        if (general.runtime == null || general.runtime!! <= 0) general.runtime = stored.runtime
        if (general.genres == null) general.genres = stored.genres
        if (general.certification.isNullOrEmpty()) general.certification = stored.certification
    }

    private fun mergeRating(rating: Rating, stored: Rating) {
        if (rating.tmdbVotes == null) rating.tmdbVotes = stored.tmdbVotes
        if (rating.imdbVotes == null) rating.imdbVotes = stored.imdbVotes
        if (rating.traktVotes == null) rating.traktVotes = stored.traktVotes
        if (rating.tvdbVotes == null) rating.tvdbVotes = stored.tvdbVotes
        if (rating.userVotes == null) rating.userVotes = stored.userVotes
        if (rating.tmdbRating == null) rating.tmdbRating = stored.tmdbRating
        if (rating.imdbRating == null) rating.imdbRating = stored.imdbRating
        if (rating.traktRating == null) rating.traktRating = stored.traktRating
        if (rating.tvdbRating == null) rating.tvdbRating = stored.tvdbRating
        if (rating.userRating == null) rating.userRating = stored.userRating
    }

    private fun mergeUserAction(action: UserAction, stored: UserAction) {
        if (action.collected_at == null) action.collected_at = stored.collected_at
        if (action.watched_at == null) action.watched_at = stored.watched_at
        if (action.watchlist_at == null) action.watchlist_at = stored.watchlist_at
        if (action.focus_at == null) action.focus_at = stored.focus_at
        if (action.plays == 0) action.plays = stored.plays
        if (action.position == 0L) action.position = stored.position
        action.hidden = action.hidden || stored.hidden
    }

    // ---- accessors over the EntityBase kinds; most are the helpers of extensions/EntityExtensions ----

    @JvmStatic
    fun getMediaType(entity: EntityBase): MediaType = entity.mediaType

    @JvmStatic
    fun getIds(entity: EntityBase): Ids? = entity.getIds()

    @JvmStatic
    fun getUserAction(entity: EntityBase): UserAction? = when (entity) {
        is MovieEntity -> entity.userAction
        is ShowEntity -> entity.userAction
        is EpisodeEntity -> entity.userAction
        is UpNextEpisodeEntity -> entity.userAction
        else -> null
    }

    @JvmStatic
    fun userAction(entity: EntityBase): UserAction? = getUserAction(entity)

    /** The title, or null for kinds without one. */
    @JvmStatic
    fun title(entity: EntityBase): String? = entity.title

    /** The title, "" for kinds without one. */
    @JvmStatic
    fun getTitle(entity: EntityBase): String = entity.title ?: ""

    /** The title shown over streams and the player: episodes name their show and number. */
    @JvmStatic
    fun displayTitle(entity: EntityBase): String = entity.displayName() ?: ""

    @JvmStatic
    fun entityTitle(entity: EntityBase): String = displayTitle(entity)

    /** The local row id, 0 for kinds that are not stored. */
    @JvmStatic
    fun entityId(entity: EntityBase): Long = when (entity) {
        is MovieEntity -> entity._id
        is ShowEntity -> entity._id
        is EpisodeEntity -> entity._id
        is UpNextEpisodeEntity -> entity._id
        is SeasonEntity -> entity._id
        else -> 0L
    }

    /** Where playback of the entity stopped last, in ms. */
    @JvmStatic
    fun getPosition(entity: EntityBase): Long = entity.resumePosition()

    @JvmStatic
    fun entityDuration(entity: EntityBase): Long = entity.resumePosition()

    /** The poster's image URL. */
    @JvmStatic
    fun posterUrl(entity: EntityBase): String? = entity.posterUrl

    /** Release year of the episode's show. */
    @JvmStatic
    fun getReleaseYear(episode: EpisodeEntity): Int? = episode.tvShowReleaseYear

    // ---- checks ----

    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun check(condition: Boolean, message: String) = checkState(condition, message)

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    // ---- misc ----

    /** Null-safe, case-insensitive order of two labels. */
    @JvmStatic
    fun compareStrings(a: String?, b: String?): Int = when {
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        else -> a.compareTo(b, ignoreCase = true)
    }

    /** "1h 30m" for 90 minutes, "45m" under an hour. */
    @JvmStatic
    fun formatDuration(minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return if (hours > 0) "${hours}h ${rest}m" else "${rest}m"
    }

    /** The colour a theme attribute resolves to in the view's context. */
    @JvmStatic
    fun getColorAttr(view: View, attr: Int): Int {
        val value = TypedValue()
        view.context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /** Passes each non-null value of liveData to block while owner is started. */
    @JvmStatic
    fun <T : Any> observe(owner: LifecycleOwner, liveData: LiveData<out T?>, block: (T) -> Unit) {
        liveData.observe(owner) { if (it != null) block(it) }
    }

    // ---- air times ----

    @JvmStatic
    fun zoneOffset(releaseTime: Int): LocalTime = zoneOffsetOf(releaseTime)

    @JvmStatic
    fun lastSyncMillis(): Long? = episodeReleaseMs()

    @JvmStatic
    fun airedMillis(
        zoneId: ZoneId,
        aired: Date?,
        timezoneOffset: LocalTime,
        releaseCountry: String?,
        releaseNetwork: String?,
        userDisplayTimezoneId: String,
    ): Long = computeAiredTime(zoneId, aired, timezoneOffset, releaseCountry, releaseNetwork, userDisplayTimezoneId)
}
