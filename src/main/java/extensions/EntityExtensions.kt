package extensions

import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MediaType
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PersonEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import org.threeten.bp.OffsetDateTime
import app.loader.TmdbImageUrl
import java.util.Calendar

/*
 * Display helpers for the items the lists show. Movies, shows, episodes and seasons carry a
 * GeneralInfo; people and streams only a name. Entities keep TMDB image paths; the *Url and
 * *Image helpers give image URLs, getImagePath the path.
 */

private val EntityBase.general: GeneralInfo?
    get() = when (this) {
        is MovieEntity -> general
        is ShowEntity -> general
        is EpisodeEntity -> general
        is SeasonEntity -> general
        else -> null
    }

private val EntityBase.rating: Rating?
    get() = when (this) {
        is MovieEntity -> rating
        is ShowEntity -> rating
        is EpisodeEntity -> rating
        else -> null
    }

private val EntityBase.userAction: UserAction?
    get() = when (this) {
        is MovieEntity -> userAction
        is ShowEntity -> userAction
        is EpisodeEntity -> userAction
        else -> null
    }

val EntityBase.mediaType: MediaType
    get() = when (this) {
        is ShowEntity -> MediaType.SHOW
        is EpisodeEntity -> MediaType.EPISODE
        is SeasonEntity -> MediaType.SEASON
        is PersonEntity -> MediaType.PERSON
        is StreamEntity -> MediaType.STREAM
        else -> MediaType.MOVIE
    }

/** The type as the detail deep link names it: "movie", "show" or "episode". */
@JvmName("mediaTypeNameOf")
fun EntityBase.getMediaType(): String = mediaType.name.lowercase()

val EntityBase.title: String?
    get() = when (this) {
        is PersonEntity -> name
        else -> general?.title
    }

@JvmName("titleOf")
fun EntityBase.getTitle(): String? = title

fun EntityBase.getDisplayTitle(): String? = title

val SeasonEntity.displayTitle: String
    get() = general.title

/** The title a stream search uses: an episode is searched under its show's title. */
fun EntityBase.mediaTitle(): String = when (this) {
    is EpisodeEntity -> tvShowTitle
    else -> title ?: ""
}

fun EntityBase.displayName(): String? = when (this) {
    is EpisodeEntity -> "$tvShowTitle $asNumberTitle"
    else -> title
}

fun EntityBase.streamTitle(): String? = displayName()

/** An episode is listed with its number, other items with their release year. */
fun EntityBase.getTitleSuffix(): String = when (this) {
    is EpisodeEntity -> asNumberTitle
    else -> releaseYear?.let { "($it)" } ?: ""
}

fun EntityBase.getSubtitle(): String? = when (this) {
    is EpisodeEntity -> tvShowTitle
    else -> overview
}

val EntityBase.overview: String?
    get() = general?.overview

fun EntityBase.getDescription(): String? = overview

fun ShowEntity.toOverviewText(): String = general.overview ?: ""

val EntityBase.primaryLabel: String?
    get() = general?.certification

fun EntityBase.getCertificate(): String? = primaryLabel

val EntityBase.tmdbRating: Double?
    get() = rating?.tmdbRating

@JvmName("tmdbRatingOf")
fun EntityBase.getTmdbRating(): Double? = tmdbRating

val EntityBase.tmdbVotes: Int?
    get() = rating?.tmdbVotes

@JvmName("tmdbVotesOf")
fun EntityBase.getTmdbVotes(): Int? = tmdbVotes

private fun EntityBase.releaseYearNumber(): Int? {
    val releaseDate = general?.releaseDate ?: return null
    if (releaseDate <= -1) return null
    return Calendar.getInstance().apply { timeInMillis = releaseDate }.get(Calendar.YEAR)
}

val EntityBase.releaseYear: String?
    get() = releaseYearNumber()?.toString()

@JvmName("releaseYearOf")
fun EntityBase.getReleaseYear(): String? = releaseYear

fun EntityBase.releaseYear(): Int? = releaseYearNumber()

/** Runtime in minutes. */
val EntityBase.runtime: Int?
    get() = general?.runtime

fun EntityBase.getDuration(): Int? = runtime

/** Runtime in milliseconds, 0 when unknown. */
fun EntityBase.duration(): Long = general?.runTimeMs ?: 0L

val EntityBase.backdropImage: String?
    get() = TmdbImageUrl.forWidth(1280, general?.backdrop)

fun EntityBase.getBannerUrl(): String? = backdropImage

val EntityBase.posterUrl: String?
    get() = TmdbImageUrl.forWidth(500, general?.poster)

fun EntityBase.getImagePath(): String? = when (this) {
    is PersonEntity -> avatar
    else -> general?.poster
}

/** An episode's still is kept in its poster field. */
val EpisodeEntity.imageUrl: String?
    get() = TmdbImageUrl.forWidth(500, general.poster)

fun EntityBase.getIds(): Ids? = when (this) {
    is MovieEntity -> ids
    is ShowEntity -> ids
    is EpisodeEntity -> ids
    else -> null
}

fun id(entity: EntityBase): Int? = entity.getIds()?.tmdbid

fun EntityBase.getSeason(): Int? = when (this) {
    is EpisodeEntity -> season
    is SeasonEntity -> number
    else -> null
}

fun EntityBase.getEpisode(): Int? = (this as? EpisodeEntity)?.number

fun EntityBase.seasonNumber(): Int? = getSeason()

fun EntityBase.episodeNumber(): Int? = getEpisode()

/** Where playback stopped last time, in milliseconds. */
fun EntityBase.resumePosition(): Long = userAction?.position ?: 0L

val EntityBase.watchedAt: OffsetDateTime?
    get() = userAction?.watched_at

/** When the item's details were last fetched, or null when they never were. */
val EntityBase.lastSyncTime: Long?
    get() {
        val time = when (this) {
            is MovieEntity -> loadedApiTime
            is ShowEntity -> loadedApiTime
            is EpisodeEntity -> loadedApiTime
            else -> 0L
        }
        return if (time > 0) time else null
    }
