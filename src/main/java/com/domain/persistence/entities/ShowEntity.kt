/*
 * Holds one TV show's ids, general info, rating, user actions and viewing and notification state.
 * Companion factories build it from Trakt or TMDB API objects, and toTraktSync turns it back into
 * a Trakt sync payload. The entity travels between Android components as a Parcelable. To do that,
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order, and
 * each nullable number is preceded by a 0/1 presence flag.
 */
package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.Genre
import com.uwetrottmann.tmdb2.entities.TvShow
import com.uwetrottmann.trakt5.entities.Show
import com.uwetrottmann.trakt5.entities.ShowIds
import com.uwetrottmann.trakt5.entities.SyncShow

import app.media.GenreResolver

import com.domain.persistence.entities.EntityBase

import com.uwetrottmann.thetvdb.entities.Series as TvdbSeries

/**
 * As a data class it also gets a generated equals(Any?) and hashCode over every constructor
 * property. That is separate from the EntityBase equals overload below, which compares ids only.
 */
data class ShowEntity(
    var _id:                    Long                   = 0,
    val ids:                    Ids,
    val general:                GeneralInfo,
    val rating:                 Rating,
    var userAction:             UserAction             = UserAction(),

    var releaseTimeZone:              String?,
    var firstRelease:                 Long?,
    var releaseCountry:               String?,
    var network:                      String?,
    var releaseWeekDay:               Int?,
    var lastWatchedEpisodeId:         Int?,
    var lastWatchedMs:                Int?,
    var unwatchedCount:               Int?,
    var notify:                       Boolean,
    var status:                       String)
:Parcelable, EntityBase {

    /**
     * Declared outside the constructor, so it is left out of the generated equals, hashCode and
     * copy. It is also never written to the parcel, so a recreated entity has it back at 0.
     */
    @Transient var loadedApiTime: Long = 0


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    // Two entities describe the same show when their ids match
    override fun equals(other: EntityBase): Boolean {
        // Rating, userAction and every other field may differ and the result is still true.
        return other is ShowEntity && ids.compareTo(other.ids) == 0
    }

    /**
     * Only the tmdb, imdb and trakt ids are copied into the sync ids; the tvdb id is not sent.
     * Watch and collect times come from userAction.
     */
    fun toTraktSync() = SyncShow().let { syncShow ->
        syncShow.ids = ShowIds().apply {
            this.slug = ""
            this.tmdb = this@ShowEntity.ids.tmdbid
            this.imdb = this@ShowEntity.ids.imdbid
            this.trakt = this@ShowEntity.ids.traktid
        }

        syncShow.watched_at = this.userAction.watched_at
        syncShow.collected_at = this.userAction.collected_at

        syncShow
    }


    companion object {

        fun fromNewTvdbSeries(ids: Ids, series: TvdbSeries): ShowEntity {
            Ids(ids.tmdbid, null, ids.traktid, null)
            // The series never carries a name, so no entity can be built from it
            throw NullPointerException("seriesName must not be null")
        }


        fun fromTvdbSeries(oldShowEntity: ShowEntity, series: TvdbSeries): ShowEntity {
            Ids(oldShowEntity.ids.tmdbid, null, oldShowEntity.ids.traktid, null)
            // The series never carries a name, so no entity can be built from it
            throw NullPointerException("seriesName must not be null")
        }

        /**
         * Converts one by one and keeps the input order; an empty list gives an empty list.
         */
        fun fromTraktShows(shows: List<Show>) = shows.map { fromTraktShow(it) }
        fun fromTraktShow(show: Show): ShowEntity {
                val ids = show.ids
                // The title fills both title slots in general. first_aired becomes epoch
                // milliseconds as seconds times 1000, so 1_600_000_000 s becomes 1_600_000_000_000
                // ms. If first_aired is absent, general gets -1 while firstRelease stays null.
                return ShowEntity(
                        ids =  Ids(ids?.tmdb, ids?.imdb, ids?.trakt, ids?.tvdb).safe()
                      , general = GeneralInfo(show.title, show.title, show.overview, show.first_aired?.toEpochSecond()?.times(1000L) ?: -1L, null, null, null, null, show.runtime, show.genres, show.certification)
                      , rating = Rating(null, null, show.votes, null, null, null, null, show.rating)
                      , releaseTimeZone = null
                      , firstRelease = show.first_aired?.toEpochSecond()?.times(1000L)
                      , releaseCountry = show.country
                      , network = show.network
                      , releaseWeekDay = null
                      , lastWatchedEpisodeId = null
                      , lastWatchedMs = null
                      , unwatchedCount = null
                      , notify = false
                      , status = show.status?.name ?: ""
                )
            }


        /**
         * Converts one by one and keeps the input order; an empty list gives an empty list.
         */
        fun fromTmdbShows(baseShows: List<BaseTvShow>) = baseShows.map { fromTmdbShow(it) }
        /**
         * Any BaseTvShow supplies the basic fields. Genres, tvdb and imdb ids, tagline and status
         * come only when the object is the fuller TvShow subtype.
         */
        fun fromTmdbShow(baseTvShow: BaseTvShow): ShowEntity {
                var genres: List<Genre>? = null
                var tagline: String? = null

                // Left mutable because the TvShow branch fills in the external ids before safe()
                // is applied.
                var ids = Ids(baseTvShow.id, null, null, null)
                if (baseTvShow is TvShow) {
                    genres = baseTvShow.genres
                    ids.tvdbid = baseTvShow.external_ids?.tvdb_id
                    ids.imdbid = baseTvShow.external_ids?.imdb_id
                    tagline = baseTvShow.tagline
                }

                // origin_country is joined with commas, so ["US", "GB"] becomes "US,GB". Genre
                // names come from GenreResolver using genre_ids, plus the genres list when one was
                // found.
                return ShowEntity(
                        ids = ids.safe()
                      , general = GeneralInfo(baseTvShow.name, baseTvShow.original_name, baseTvShow.overview, baseTvShow.first_air_date?.time ?: -1L, baseTvShow.poster_path, baseTvShow.backdrop_path, tagline, null, null, GenreResolver.toGenreNames(baseTvShow.genre_ids, genres), getCertificationFromTmdb(baseTvShow))
                      , rating = Rating(baseTvShow.vote_count, null, null, null, null, baseTvShow.vote_average)
                      , releaseTimeZone = null
                      , firstRelease = baseTvShow.first_air_date?.time
                      , releaseCountry = baseTvShow.origin_country?.joinToString(",")
                      , network = null
                      , releaseWeekDay = null
                      , lastWatchedEpisodeId = null
                      , lastWatchedMs = null
                      , unwatchedCount = null
                      , notify = false
                      , status = if (baseTvShow is TvShow) baseTvShow.status else "unknow"
                )
            }


        fun getCertificationFromTmdb(movie: BaseTvShow): String {
            return ""
        }


        @JvmField
        val CREATOR: Parcelable.Creator<ShowEntity> = Creator()
    }


    class Creator : Parcelable.Creator<ShowEntity> {
        /**
         * Reads back in exactly writeToParcel's order. A presence flag of 0 yields null; otherwise
         * the value that follows is read. notify is true for any non-zero int. The !! on status
         * throws if the parcel holds a null string there.
         */
        override fun createFromParcel(parcel: Parcel) = ShowEntity(
            parcel.readLong(),
            Ids.CREATOR.createFromParcel(parcel),
            GeneralInfo.CREATOR.createFromParcel(parcel),
            Rating.CREATOR.createFromParcel(parcel),
            UserAction.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!)

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ShowEntity>(size)
    }

    /**
     * The nested entities write themselves in the same sequence the Creator reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_id)
        this.ids.writeToParcel(out, flags)
        this.general.writeToParcel(out, flags)
        this.rating.writeToParcel(out, flags)
        this.userAction.writeToParcel(out, flags)

        out.writeString(releaseTimeZone)
        // Writes a presence flag and then the value. A firstRelease of 5 writes 1 and then 5L,
        // while null writes only 0. The next four Int fields follow the same pattern.
        firstRelease.let { if (it == null) out.writeInt(0) else {out.writeInt(1); out.writeLong(it)} }
        out.writeString(releaseCountry)
        out.writeString(network)
        releaseWeekDay.let {if (it == null) out.writeInt(0) else {out.writeInt(1); out.writeInt(it)}}
        lastWatchedEpisodeId.let {if (it == null) out.writeInt(0) else {out.writeInt(1); out.writeInt(it)}}
        lastWatchedMs.let {if (it == null) out.writeInt(0) else {out.writeInt(1); out.writeInt(it)}}
        unwatchedCount.let {if (it == null) out.writeInt(0) else {out.writeInt(1); out.writeInt(it)}}

        out.writeInt(if (notify) 1 else 0)
        out.writeString(status)
    }
}
