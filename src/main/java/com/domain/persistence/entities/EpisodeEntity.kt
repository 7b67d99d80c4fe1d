/*
 * Holds one TV episode together with a copy of its parent show's title, year and ids, and converts
 * it to and from several sources. Companion factories build it from TMDB episodes, TVDB episodes,
 * Trakt episode payloads and up-next rows; the TMDB and show-based TVDB factories route the air
 * date through getEpisodeAiredTime so it becomes epoch milliseconds in the show's zone.
 * toTraktSync turns it back into a Trakt sync payload. Parcel support writes fields in one fixed
 * order that Creator reads back in the same order, so any field change must be made in both
 * places.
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
import org.threeten.bp.ZoneId
import org.threeten.bp.DateTimeException
import com.uwetrottmann.thetvdb.entities.Episode as TvdbEpisode
import utils.CursorUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

data class EpisodeEntity(
    var _id: Long = 0L,

    val ids: Ids,

    var general: GeneralInfo,

    var rating: Rating,

    var userAction: UserAction = UserAction(),


    val seasonId: Int,
    var tvdbShowID: Int,            // tv show
    var tvShowTitle: String,        // tv show
    var tvShowOriginalTitle: String,// tv show

    var tvShowReleaseYear: Int?,    // tv show

    val tmdbShowID: Int? = null,

    val number: Int = 0,        // episode number
    val absoluteNumber: Int? = null, // cumulative number

    val season: Int = 0,              // season number

    val dvdNumber: Double? = null,

    var directors: List<String>? = null,
    var writers: List<String>? = null,
    var stars: List<String>? = null,

    val firstReleasedMs: Long = -1,
    val lastEditedSec: Long = 0L,
    val lastUpdatedSec: Long = 0L,
) : Parcelable, EntityBase, Comparable<EpisodeEntity> {

    /**
     * Declared in the class body rather than the constructor, so the generated equals, hashCode
     * and copy ignore it, and writeToParcel does not write it, so it reads back as 0 after
     * parceling.
     */
    @Transient
    var loadedApiTime: Long = 0L

    /**
     * Zero-pads to two digits: season 1, episode 5 gives "01x05"; values of 100 or more print all
     * their digits.
     */
    val asNumberTitle: String
        get() = "%02dx%02d".format(season, number)

    /**
     * The same numbers in a labelled form: season 1, episode 5 gives "S01 | E05".
     */
    val numberTitle: String
        get() = "S%02d | E%02d".format(season, number)

    /**
     * Formats firstReleasedMs, which stays at its default of -1 when a factory does not set it.
     */
    val airedDate: String
        get() = TimestampFormatter.formatDate(firstReleasedMs)

    /**
     * Copies all four ids plus the watched and collected timestamps, so the Trakt payload carries
     * whatever user actions are stored locally.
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
     * With title "Pilot" at 1x1 this gives "Pilot - 01x01"; a null or empty title leaves only
     * "01x01".
     */
    override fun toString(): String {
        return if (!general.title.isNullOrEmpty()) "${general.title} - ${"%02dx%02d".format(season, number)}"
        else "%02dx%02d".format(season, number)
    }

    /**
     * Nullable numbers are written as a 0 or 1 flag followed by the value only when the flag is 1.
     * A tvShowReleaseYear of 2015 writes 1 then 2015, while null writes a single 0. Creator relies
     * on this exact order.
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
        if (tvShowReleaseYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.tvShowReleaseYear!!)
        }
        if (tmdbShowID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.tmdbShowID!!)
        }
        parcel.writeInt(number)
        if (absoluteNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.absoluteNumber!!)
        }
        parcel.writeInt(season)
        if (dvdNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.dvdNumber!!)
        }
        parcel.writeStringList(directors)
        parcel.writeStringList(writers)
        parcel.writeStringList(stars)
        parcel.writeLong(firstReleasedMs)
        parcel.writeLong(lastEditedSec)
        parcel.writeLong(lastUpdatedSec)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Orders by season first, then by episode number, so 1x10 sorts before 2x01 because the season
     * difference of -1 decides the result before the episode numbers are compared.
     */
    override fun compareTo(other: EpisodeEntity): Int {
        return when {
            season != other.season -> season - other.season
            else -> number - other.number
        }
    }

    /**
     * This overload takes EntityBase, so it does not replace the data-class equals(Any?), which
     * still compares every constructor field. Here two episodes match when their Ids compare as 0
     * and their season and number match, whatever their titles or user actions.
     */
    override fun equals(other: EntityBase): Boolean {
        return (other is EpisodeEntity) && ids.compareTo((other as EpisodeEntity).ids) == 0 &&
                number == other.number && season == other.season
    }

    /**
     * Reads arguments positionally in the same sequence writeToParcel wrote them; each nullable
     * field first reads its flag int and reads the value only when the flag is nonzero.
     */
    class Creator : Parcelable.Creator<EpisodeEntity> {
        override fun createFromParcel(parcel: Parcel): EpisodeEntity {
            return EpisodeEntity(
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
         * Arrays start filled with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<EpisodeEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each factory fills in the fields its source lacks with placeholders such as -1, 0 or empty
     * strings rather than leaving them unset.
     */
    companion object {
        /**
         * Show fields fall back to empty titles and year -1 when showEntity is null.
         */
        fun fromTmdb(showEntity: ShowEntity?, tvEpisode: TvEpisode): EpisodeEntity {
            // Uses the TMDB episode id as the tmdb id, takes imdb and tvdb from external_ids, and
            // leaves the trakt id null.
            val ids = Ids(tvEpisode.id, tvEpisode.external_ids?.imdb_id, null, tvEpisode.external_ids?.tvdb_id)
            // With a show, the air date is shifted through the show's release zone; without one,
            // the raw Date millis are used as is.
            val release = if (showEntity != null) getEpisodeAiredTime(showEntity, tvEpisode.air_date) else tvEpisode.air_date.time
            // Directors are crew whose job is "Director", writers are crew in the "Writing"
            // department, and stars come from the guest stars only. The same release value goes
            // into both general.releaseDate and firstReleasedMs.
            return EpisodeEntity(
                ids = ids.safe(),
                seasonId = -1,
                tvdbShowID = -1,
                tvShowTitle = showEntity?.general?.title ?: "",
                tvShowOriginalTitle = showEntity?.general?.originalTitle ?: "",
                tvShowReleaseYear = showEntity?.general?.year ?: -1,
                tmdbShowID = tvEpisode.show_id ?: showEntity?.ids?.tmdbid,
                number = tvEpisode.episode_number!!,
                absoluteNumber = tvEpisode.episode_number,
                season = tvEpisode.season_number!!,
                general = GeneralInfo(
                    title = tvEpisode.name!!,
                    originalTitle = tvEpisode.name!!,
                    overview = tvEpisode.overview,
                    releaseDate = release,
                    poster = tvEpisode.still_path,
                    backdrop = tvEpisode.still_path,
                    runtime = tvEpisode.runtime,
                ),
                rating = Rating(
                    tmdbVotes = tvEpisode.vote_count,
                    tmdbRating = tvEpisode.vote_average,
                ),
                stars = tvEpisode.guest_stars.map { it.name },
                directors = tvEpisode.crew.filter { it.job == "Director" }.map { it.name },
                writers = tvEpisode.crew.filter { it.department == "Writing" }.map { it.name },
                firstReleasedMs = release,
            )
        }

        /**
         * Copies every field positionally but resets _id to 0, so the result is not tied to the
         * up-next row's key. The argument order must track the primary constructor exactly.
         */
        fun fromUpNextEpisodeEntity(episodeEntity: UpNextEpisodeEntity): EpisodeEntity {
            return EpisodeEntity(0L,
                episodeEntity.ids, episodeEntity.general, episodeEntity.rating, episodeEntity.userAction,
                episodeEntity.seasonId, episodeEntity.tvdbShowID, episodeEntity.tvShowTitle, episodeEntity.tvShowOriginalTitle, episodeEntity.tvShowReleaseYear,
                episodeEntity.tmdbShowID, episodeEntity.number, episodeEntity.absoluteNumber, episodeEntity.season, episodeEntity.dvdNumber,
                episodeEntity.directors, episodeEntity.writers, episodeEntity.stars, episodeEntity.firstReleasedMs, episodeEntity.lastEditedSec, episodeEntity.lastUpdatedSec)
        }

        /**
         * The title is built from the numbers, for example season 3, episode 7 gives "03x07"; the
         * TVDB episode's own name is not used.
         */
        fun fromTvdb(showEntity: ShowEntity, episode: TvdbEpisode): EpisodeEntity {
            val ids = Ids(null, episode.imdbId, null, episode.id)
            val episodeName = "%02dx%02d".format(episode.airedSeason, episode.airedEpisodeNumber)
            // A firstAired value that does not parse as yyyy-MM-dd becomes null rather than
            // failing the conversion, and that null is passed on to getEpisodeAiredTime.
            val time = try {
                SimpleDateFormat("yyyy-MM-dd").parse(episode.firstAired)
            } catch (e: Exception) { null }
            val airingTime = getEpisodeAiredTime(showEntity, time)
            // season becomes 0 when airedSeason is null, and seasonId and tvdbShowID are set to
            // -1.
            return EpisodeEntity(
                ids = ids.safe(),
                tvShowTitle = showEntity.general.title,
                tvShowOriginalTitle = showEntity.general.originalTitle,
                tvShowReleaseYear = showEntity.general.year,
                tmdbShowID = showEntity.ids.tmdbid,
                general = GeneralInfo(
                    title = episodeName,
                    originalTitle = episodeName,
                    overview = episode.overview,
                    releaseDate = airingTime,
                    poster = "",
                ),
                rating = Rating(
                    tmdbVotes = null,
                    tmdbRating = null,
                ),
                number = episode.airedEpisodeNumber!!,
                season = episode.airedSeason ?: 0,
                seasonId = -1,
                tvdbShowID = -1,
                firstReleasedMs = airingTime,
            )
        }

        /**
         * The title is formed from the given season and the episode number, for example season 2,
         * episode 4 gives "02x04". Watched and collected times come from the Trakt base episode.
         */
        fun fromTraktBaseEpisode(showEntity: ShowEntity, baseEpisode: BaseEpisode, seasonNumber: Int, tvdbShowID: Int, tmdbShowID: Int?): EpisodeEntity {
            val seasonNumberFormatted = "%02dx%02d".format(seasonNumber, baseEpisode.number)
            // All numeric ids are 0 and imdb is null, and unlike the other factories these ids are
            // not passed through safe().
            val ids = Ids(0, null, 0, 0)
            return EpisodeEntity(
                ids = ids,
                dvdNumber = null,
                season = seasonNumber,
                seasonId = 0,
                tvdbShowID = tvdbShowID,
                tmdbShowID = tmdbShowID,
                general = GeneralInfo(
                    title = seasonNumberFormatted,
                    originalTitle = seasonNumberFormatted,
                ),
                rating = Rating(),
                userAction = UserAction(
                    collected_at = baseEpisode.collected_at,
                    watched_at = baseEpisode.last_watched_at,
                ),
                tvShowTitle = showEntity.general.title,
                tvShowOriginalTitle = showEntity.general.originalTitle,
                tvShowReleaseYear = showEntity.general.year,
                number = baseEpisode.number!!,
                absoluteNumber = null,
            )
        }

        /**
         * Show-level fields are left blank: titles are empty, the ids are 0, the year is -1 and
         * tmdbShowID is null. Ratings come from Trakt votes and rating, and firstReleasedMs keeps
         * its -1 default.
         */
        fun fromTraktFeatureList(episode: Episode): EpisodeEntity {
            val ids = Ids(
                episode.ids.tmdb,
                episode.ids.imdb,
                episode.ids.trakt,
                episode.ids.tvdb
            )
            return EpisodeEntity(
                ids = ids.safe(),
                seasonId = 0,
                tvdbShowID = 0,
                tvShowTitle = "",
                tvShowOriginalTitle = "",
                tvShowReleaseYear = -1,
                tmdbShowID = null,
                number = episode.number!!,
                absoluteNumber = null,
                season = episode.season!!,
                dvdNumber = null,
                general = GeneralInfo(
                    title = episode.title,
                    originalTitle = episode.title,
                    overview = episode.overview,
                    runtime = episode.runtime,
                ),
                rating = Rating(
                    traktVotes = episode.votes,
                    traktRating = episode.rating,
                ),
                userAction = UserAction(),
                directors = null,
                writers = null,
                stars = null,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeEntity> = Creator()

        /**
         * Keeps only the tmdb and trakt ids from the old entity, dropping imdb and tvdb.
         * firstReleasedMs takes CursorUtils.lastSyncMillis() when that is non-null and otherwise
         * keeps the old value.
         */
        fun fromTvdb(old: EpisodeEntity, episode: TvdbEpisode): EpisodeEntity {
            val ids = Ids(old.ids.tmdbid, null, old.ids.traktid, null)
            return EpisodeEntity(
                ids = ids.safe(),
                tvdbShowID = old.tvdbShowID,
                tvShowTitle = old.tvShowTitle,
                tvShowOriginalTitle = old.tvShowOriginalTitle,
                tvShowReleaseYear = old.tvShowReleaseYear,
                tmdbShowID = old.tmdbShowID,
                firstReleasedMs = CursorUtils.lastSyncMillis() ?: old.firstReleasedMs,
                general = GeneralInfo(
                    releaseDate = old.general.releaseDate,
                    runtime = old.general.runtime,
                    originalTitle = old.general.originalTitle,
                    title = null!!,
                ),
                rating = Rating(),
                seasonId = old.seasonId,
            )
        }

        /**
         * Converts the air date into epoch millis, using the show's release time zone
         * (America/New_York when it is missing or invalid).
         */
        private fun getEpisodeAiredTime(show: ShowEntity, aired: Date?): Long {
            // ZoneId.of throws DateTimeException for an unknown or malformed zone id, and that
            // case gets the same fallback as a missing zone.
            val zoneId = if (!show.releaseTimeZone.isNullOrEmpty()) try {
                ZoneId.of(show.releaseTimeZone)
            } catch (exception: DateTimeException) {
                ZoneId.of("America/New_York")
            } else ZoneId.of("America/New_York")
            // firstRelease is truncated to Int before CursorUtils.zoneOffset is called; when it is
            // null, -1 is passed instead.
            val set = show.firstRelease?.toInt()?.let { CursorUtils.zoneOffset(it) } ?: CursorUtils.zoneOffset(-1)
            // The device's default time-zone id is passed along with the show's zone, country and
            // network, so the computed millis can depend on the user's current zone.
            return CursorUtils.airedMillis(
                zoneId = zoneId,
                aired = aired,
                timezoneOffset = set,
                releaseCountry = show.releaseCountry,
                releaseNetwork = show.network,
                userDisplayTimezoneId = TimeZone.getDefault().id,
            )
        }
    }
}
