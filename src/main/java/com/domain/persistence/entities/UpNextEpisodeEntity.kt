/*
 * Represents a single TV episode with its ids, descriptive info, rating, user watch and collect
 * state, and parent-show details, and moves it between the app, Android parcels and remote episode
 * APIs. Instances come from a stored episode entity, a TMDB episode, or Trakt episode objects
 * through the companion factories, and go back out as a Trakt sync record. Parcelling writes
 * fields in a fixed order that the nested Creator reads back in the same order, with a presence
 * flag before nullable numbers. Sorting goes by season, then episode number, and TMDB-built
 * episodes get their air time from the show's release zone and offset.
 */
package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import com.uwetrottmann.tmdb2.entities.TvEpisode
import com.uwetrottmann.trakt5.entities.BaseEpisode
import com.uwetrottmann.trakt5.entities.Episode
import com.uwetrottmann.trakt5.entities.EpisodeIds
import com.uwetrottmann.trakt5.entities.SyncEpisode
import app.picker.TimestampFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.threeten.bp.DateTimeException
import org.threeten.bp.ZoneId
import com.uwetrottmann.thetvdb.entities.Episode as TvdbEpisode
import utils.computeAiredTime
import utils.countryOf
import utils.episodeReleaseMs
import utils.zoneOffsetOf

/**
 * Season and number drive ordering, display titles and the EntityBase equality check.
 * firstReleasedMs defaults to -1 when no air time is given, and _id defaults to 0 when the caller
 * gives none.
 */
data class UpNextEpisodeEntity(
    var _id: Long = 0,
    val ids: Ids,
    var general: GeneralInfo,
    var rating: Rating,
    var userAction: UserAction = UserAction(),
    val seasonId: Int,
    var tvdbShowID: Int,
    var tvShowTitle: String,
    var tvShowOriginalTitle: String,
    var tvShowReleaseYear: Int?,
    val tmdbShowID: Int? = null,
    val number: Int = 0,
    val absoluteNumber: Int? = null,
    val season: Int = 0,
    val dvdNumber: Double? = null,
    var directors: List<String>? = null,
    var writers: List<String>? = null,
    var stars: List<String>? = null,
    val firstReleasedMs: Long = -1,
    val lastEditedSec: Long = 0,
    val lastUpdatedSec:Long = 0
) : EntityBase, Parcelable, Comparable<UpNextEpisodeEntity> {

    // Transient, and left out of the parcel and of equals
    @Transient
    var loadedApiTime: Long = 0

    val airedDate: String get() = TimestampFormatter.formatDate(firstReleasedMs)
    /**
     * Zero-pads both parts to at least two digits: season 1, episode 3 gives "01x03", while season
     * 12, episode 105 gives "12x105", since the width is a minimum.
     */
    val asNumberTitle: String get() = "%02dx%02d".format(season, number)
    /**
     * Uses the same numbers in a longer label: season 1, episode 3 gives "S01 | E03".
     */
    val numberTitle: String get() = "S%02d | E%02d".format(season, number)

    /**
     * Builds the Trakt sync payload from the four external ids, season, number and the watched and
     * collected timestamps. No titles or ratings are sent.
     */
    fun toTraktSync(): SyncEpisode {
        val episode = SyncEpisode()
        episode.ids = EpisodeIds()
        episode.ids.tmdb = ids.tmdbid
        episode.ids.imdb = ids.imdbid
        episode.ids.trakt = ids.traktid
        episode.ids.tvdb = ids.tvdbid
        episode.number = number
        episode.season = season
        episode.watched_at = userAction.watched_at
        episode.collected_at = userAction.collected_at
        return episode
    }

    /**
     * The write order here is the wire format. Creator.createFromParcel reads the same fields in
     * the same sequence, so adding, removing or reordering a field must be done in both places, or
     * every later field is read from the wrong position. The nested ids, general, rating and
     * userAction objects write themselves and are read back by their own CREATORs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(_id)
        ids.writeToParcel(parcel, flags)
        general.writeToParcel(parcel, flags)
        rating.writeToParcel(parcel, flags)
        userAction.writeToParcel(parcel, flags)
        parcel.writeInt(seasonId)
        parcel.writeInt(tvdbShowID)
        parcel.writeString(tvShowTitle)
        parcel.writeString(tvShowOriginalTitle)
        // Nullable numbers are written as a flag, then the value. A year of 2019 becomes 1
        // followed by 2019, while null becomes a lone 0. The reader checks the flag before reading
        // any value.
        tvShowReleaseYear.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        tmdbShowID.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(number)
        absoluteNumber.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(season)
        dvdNumber.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        // writeStringList records a null list so that createStringArrayList returns null on
        // reading. Absent crew therefore stays distinct from an empty list.
        parcel.writeStringList(directors)
        parcel.writeStringList(writers)
        parcel.writeStringList(stars)
        parcel.writeLong(firstReleasedMs)
        parcel.writeLong(lastEditedSec)
        parcel.writeLong(lastUpdatedSec)
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Orders by season first, then by episode number. S2E5 against S3E1 gives 2 - 3 = -1, so S2E5
     * sorts first; S2E5 against S2E3 gives 5 - 3 = 2.
     */
    override fun compareTo(other: UpNextEpisodeEntity): Int {
        if (this.season != other.season) return this.season - other.season
        return this.number - other.number
    }

    /**
     * Treats two episodes as the same when their ids compare equal and their season and number
     * match. Titles, ratings and user actions are ignored here, unlike in the generated data-class
     * equals.
     */
    override fun equals(other: EntityBase): Boolean {
        return (other is UpNextEpisodeEntity && this.ids.compareTo(other.ids) == 0
                && this.number == other.number && this.season == other.season)
    }

    /**
     * Falls back to the bare number label, e.g. "01x03", when the title is null or empty.
     * Otherwise it prefixes the title, as in "Pilot - 01x01".
     */
    override fun toString(): String {
        return if (general.title.isNullOrEmpty()) asNumberTitle else "%s - %02dx%02d".format(
            general.title,
            season, number
        )
    }

    class Creator : Parcelable.Creator<UpNextEpisodeEntity> {
        override fun createFromParcel(parcel: Parcel): UpNextEpisodeEntity {
            // Kotlin evaluates arguments left to right, so these reads run in the exact sequence
            // writeToParcel wrote them. A flagged field reads its flag first and reads the value
            // only when the flag is not 0. The !! on the two titles holds because writeToParcel
            // writes them from non-null properties.
            return UpNextEpisodeEntity(
                parcel.readLong(),
                Ids.CREATOR.createFromParcel(parcel),
                GeneralInfo.CREATOR.createFromParcel(parcel),
                Rating.CREATOR.createFromParcel(parcel),
                UserAction.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        /**
         * Parcelable arrays are created with null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<UpNextEpisodeEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpNextEpisodeEntity> = Creator()

        /**
         * Copies every constructor field except _id from the stored episode entity one to one. _id
         * falls back to 0, and loadedApiTime starts at 0.
         */
        fun fromEpisodeEntity(episodeEntity: EpisodeEntity): UpNextEpisodeEntity =
            UpNextEpisodeEntity(
                ids = episodeEntity.ids,
                general = episodeEntity.general,
                rating = episodeEntity.rating,
                userAction = episodeEntity.userAction,
                seasonId = episodeEntity.seasonId,
                tvdbShowID = episodeEntity.tvdbShowID,
                tvShowTitle = episodeEntity.tvShowTitle,
                tvShowOriginalTitle = episodeEntity.tvShowOriginalTitle,
                tvShowReleaseYear = episodeEntity.tvShowReleaseYear,
                tmdbShowID = episodeEntity.tmdbShowID,
                number = episodeEntity.number,
                absoluteNumber = episodeEntity.absoluteNumber,
                season = episodeEntity.season,
                dvdNumber = episodeEntity.dvdNumber,
                directors = episodeEntity.directors,
                writers = episodeEntity.writers,
                stars = episodeEntity.stars,
                firstReleasedMs = episodeEntity.firstReleasedMs,
                lastEditedSec = episodeEntity.lastEditedSec,
                lastUpdatedSec = episodeEntity.lastUpdatedSec
            )

        /**
         * Builds an episode from a TMDB episode, optionally enriched by its show. Without a show,
         * the air time is the raw air_date instant, the show titles become empty and the year is
         * -1. With a show, the air date is adjusted through the show's release zone and offset.
         * seasonId and tvdbShowID are set to -1.
         */
        fun fromTmdb(showEntity: ShowEntity?, tvEpisode: TvEpisode): UpNextEpisodeEntity {
            val ids = Ids(
                tmdbid = tvEpisode.id,
                imdbid = tvEpisode.external_ids?.imdb_id,
                traktid = null,
                tvdbid = tvEpisode.external_ids?.tvdb_id
            )
            // The elvis takes effect only when showEntity is null, because getEpisodeAiredTime
            // returns a non-null Long.
            val airedTime: Long = showEntity?.let { getEpisodeAiredTime(it, tvEpisode.air_date) }
                ?: tvEpisode.air_date.time
            // The same airedTime feeds both general.releaseDate and firstReleasedMs, and the TMDB
            // episode number is reused as absoluteNumber. The episode's own show_id wins over the
            // show's tmdbid. Directors are crew whose job is exactly "Director", writers are
            // anyone in the "Writing" department, and stars are the guest stars; these string
            // matches are case-sensitive.
            return UpNextEpisodeEntity(
                ids = ids.safe(),
                seasonId = -1,
                tvdbShowID = -1,
                tmdbShowID = tvEpisode.show_id ?: showEntity?.ids?.tmdbid,
                tvShowTitle = showEntity?.general?.title ?: "",
                tvShowOriginalTitle = showEntity?.general?.originalTitle ?: "",
                tvShowReleaseYear = showEntity?.general?.year ?: -1,
                number = tvEpisode.episode_number,
                absoluteNumber = tvEpisode.episode_number,
                season = tvEpisode.season_number,
                general = GeneralInfo(
                    title = tvEpisode.name,
                    originalTitle = tvEpisode.name,
                    overview = tvEpisode.overview,
                    releaseDate = airedTime,
                    poster = tvEpisode.still_path,
                    backdrop = tvEpisode.still_path,
                    runtime = tvEpisode.runtime
                ),
                rating = Rating(tmdbVotes = tvEpisode.vote_count, tmdbRating = tvEpisode.vote_average),
                directors = tvEpisode.crew.filter { it.job == "Director" }.map { it.name },
                writers = tvEpisode.crew.filter { it.department == "Writing" }.map { it.name },
                stars = tvEpisode.guest_stars.map { it.name },
                firstReleasedMs = airedTime
            )
        }

        // Always ends in a NullPointerException, as no episode number is available
        fun fromTvdb(showEntity: ShowEntity, episode: TvdbEpisode): UpNextEpisodeEntity {
            val ids = Ids(
                tmdbid = null,
                imdbid = null,
                traktid = null,
                tvdbid = null
            )
            val title = "%02dx%02d".format(null, null)
            var firstReleased: Date? = null
            try {
                firstReleased = SimpleDateFormat("yyyy-mm-dd").parse(null)
            } catch (e: Exception) {
            }
            val airedTime = getEpisodeAiredTime(showEntity, firstReleased)
            ids.safe()
            showEntity.general.title
            showEntity.general.originalTitle
            showEntity.general.year
            showEntity.ids.tmdbid
            GeneralInfo(title, title, null, airedTime, showEntity.countryOf(), "")
            Rating(tmdbVotes = null, tmdbRating = null)
            throw NullPointerException()
        }

        // Always ends in a NullPointerException, as no episode number is available
        fun fromTvdb(old: UpNextEpisodeEntity, episode: TvdbEpisode): UpNextEpisodeEntity {
            val ids = Ids(
                tmdbid = old.ids.tmdbid,
                imdbid = null,
                traktid = old.ids.traktid,
                tvdbid = null
            ).safe()
            old.tvdbShowID
            old.tvShowTitle
            old.tvShowOriginalTitle
            old.tvShowReleaseYear
            old.tmdbShowID
            episodeReleaseMs() ?: old.firstReleasedMs
            old.general.releaseDate
            old.general.runtime
            old.general.originalTitle
            throw NullPointerException()
        }

        /**
         * Builds a minimal episode from a Trakt season entry, where only the season, number, show
         * details and watch and collect times are used. Both titles become the number label, e.g.
         * season 2, episode 7 gives "02x07", and the rating is empty. watched_at takes the entry's
         * last_watched_at, and firstReleasedMs stays at -1.
         */
        fun fromTraktBaseEpisode(
            showEntity: ShowEntity,
            baseEpisode: BaseEpisode,
            seasonNumber: Int,
            tvdbShowID: Int,
            tmdbShowID: Int?
        ): UpNextEpisodeEntity {
            // Uses fixed ids here; no external ids are read from the Trakt entry.
            val ids = Ids(0, null, 0, 0)
            return UpNextEpisodeEntity(
                ids = ids,
                general = GeneralInfo(
                    title = "%02dx%02d".format(seasonNumber, baseEpisode.number),
                    originalTitle = "%02dx%02d".format(seasonNumber, baseEpisode.number),
                ),
                rating = Rating(),
                tvdbShowID = tvdbShowID,
                tvShowTitle = showEntity.general.title,
                tvShowOriginalTitle = showEntity.general.originalTitle,
                tmdbShowID = tmdbShowID,
                tvShowReleaseYear = showEntity.general.year,
                seasonId = 0,
                season = seasonNumber,
                number = baseEpisode.number,
                userAction = UserAction(
                    collected_at = baseEpisode.collected_at,
                    watched_at = baseEpisode.last_watched_at
                )
            )
        }

        /**
         * Builds an episode from a full Trakt episode, keeping its four ids, title, overview,
         * runtime, vote count and rating, but no show details. The show ids are 0, the show titles
         * are empty and the release year is -1. firstReleasedMs keeps its -1 default since no air
         * time is read, and the user action starts empty.
         */
        fun fromTraktFeatureList(episode: Episode): UpNextEpisodeEntity {
            val ids = Ids(
                tmdbid = episode.ids.tmdb,
                imdbid = episode.ids.imdb,
                traktid = episode.ids.trakt,
                tvdbid = episode.ids.tvdb
            )
            return UpNextEpisodeEntity(
                ids = ids.safe(), userAction = UserAction(),
                general = GeneralInfo(
                    title = episode.title,
                    originalTitle = episode.title,
                    overview = episode.overview,
                    runtime = episode.runtime
                ),
                rating = Rating(episode.votes, null, null, null, null, episode.rating),
                seasonId = 0,
                tvdbShowID = 0,
                tvShowTitle = "",
                tvShowOriginalTitle = "",
                tvShowReleaseYear = -1,
                number = episode.number,
                season = episode.season
            )
        }

        /**
         * Turns a calendar air date into an instant by handing computeAiredTime the show's release
         * zone, an offset derived from the show, the show's country and network, and the device's
         * default zone id.
         */
        private fun getEpisodeAiredTime(showEntity: ShowEntity, airdDate: Date?): Long {
            // An empty or missing zone name, or one that ZoneId.of rejects with a
            // DateTimeException, falls back to America/New_York, so a bad stored zone does not
            // abort the conversion.
            val zoneId =
                if (showEntity.releaseTimeZone.isNullOrEmpty())
                    ZoneId.of("America/New_York") else
                    try {
                        ZoneId.of(showEntity.releaseTimeZone)
                    } catch (e: DateTimeException) {
                        ZoneId.of("America/New_York")
                    }
            // firstRelease is converted to Int and passed to zoneOffsetOf. When firstRelease is
            // null, zoneOffsetOf(-1) is used instead.
            var offset =
                if (showEntity.firstRelease?.toInt() != null) showEntity.firstRelease?.toInt()
                    ?.let {
                        zoneOffsetOf(
                            it
                        )
                    } else zoneOffsetOf(-1)
            // zoneOffsetOf may also return null for a given value, in which case the -1 result
            // replaces it. Offset is then null only if zoneOffsetOf(-1) itself returns null.
            if (offset == null) offset = zoneOffsetOf(-1)
            return computeAiredTime(
                zoneId,
                airdDate,
                offset,
                showEntity.releaseCountry,
                showEntity.network,
                TimeZone.getDefault().id
            )
        }
    }
}
