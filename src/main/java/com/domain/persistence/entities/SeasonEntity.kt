/*
 * Holds one season of a show as a Parcelable record and builds it from either a TMDB TvSeason or a
 * Trakt BaseSeason. Two equality rules exist side by side: equals(Any?) and hashCode compare every
 * field, while equals(EntityBase) treats seasons as the same when they share show id and season
 * number. Parcel writing and the CREATOR read the same fields in the same order, with the nested
 * GeneralInfo placed between the flags.
 */
package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable

import com.domain.persistence.entities.embeded.GeneralInfo
import com.uwetrottmann.tmdb2.entities.TvSeason
import com.uwetrottmann.trakt5.entities.BaseSeason

import java.util.Date
import java.util.Locale

import com.domain.persistence.entities.EntityBase

import org.threeten.bp.Instant

data class SeasonEntity(
    var _id: Long = 0,
    val tvdbID: Long = 0,
    val tvdbShowID: Long = 0,
    val number: Int,
    val completed: Boolean,
    val aired: Boolean,
    var general: GeneralInfo,
    var hidden: Boolean = false,
) : Parcelable, EntityBase {

    /**
     * Structural equality over all eight fields, kept consistent with hashCode so equal entities
     * land in the same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonEntity) return false

        if (_id != other._id) return false
        if (tvdbID != other.tvdbID) return false
        if (tvdbShowID != other.tvdbShowID) return false
        if (number != other.number) return false
        if (completed != other.completed) return false
        if (aired != other.aired) return false
        if (general != other.general) return false
        if (hidden != other.hidden) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + tvdbID.hashCode()
        result = 31 * result + tvdbShowID.hashCode()
        result = 31 * result + number
        result = 31 * result + (if (completed) 1 else 0)
        result = 31 * result + (if (aired) 1 else 0)
        result = 31 * result + general.hashCode()
        result = 31 * result + (if (hidden) 1 else 0)
        return result
    }

    /**
     * The write order is a contract with createFromParcel below; reordering or adding a field here
     * without the same change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(_id)
        parcel.writeLong(tvdbID)
        parcel.writeLong(tvdbShowID)
        parcel.writeInt(number)
        parcel.writeInt(if (completed) 1 else 0)
        parcel.writeInt(if (aired) 1 else 0)
        // GeneralInfo writes itself inline, so its fields sit between aired and hidden in the
        // parcel.
        general.writeToParcel(parcel, flags)
        parcel.writeInt(if (hidden) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity by show and season number only, so _id and the flags are ignored; a
     * non-SeasonEntity argument makes the cast throw ClassCastException.
     */
    override fun equals(other: EntityBase): Boolean {
        other as SeasonEntity
        return other.tvdbShowID == tvdbShowID && other.number == this.number
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SeasonEntity> = object : Parcelable.Creator<SeasonEntity> {
            override fun createFromParcel(parcel: Parcel): SeasonEntity {
                // Positional arguments must follow the write order: _id, tvdbID, tvdbShowID,
                // number, then the completed and aired ints, the GeneralInfo block, and hidden.
                return SeasonEntity(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    GeneralInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SeasonEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Season 3 named "Specials" gets title "[S03] Specials", a name starting with "season" in
         * any case is kept as is, and a null name gives "S03".
         */
        fun fromTvSeason(tvSeason: TvSeason): SeasonEntity {
            val number = String.format("%02d", tvSeason.season_number)
            var fullNumber = "S$number"

            fullNumber = if (tvSeason.name != null && !tvSeason.name.lowercase(Locale.ROOT)
                    .startsWith("season")
            ) "[$fullNumber] ${tvSeason.name}" else tvSeason.name ?: fullNumber

            return SeasonEntity(
                number = tvSeason.season_number.toInt(),
                general = GeneralInfo(
                    title = fullNumber,
                    originalTitle = tvSeason.name ?: fullNumber,
                    overview = tvSeason.overview,
                    poster = tvSeason.poster_path,
                    releaseDate = tvSeason.air_date?.time ?: -1
                ),
                completed = false,
                // current time as a Date; an overflowing conversion is reported as IllegalArgumentException
                aired = (tvSeason.air_date?.time ?: Long.MAX_VALUE) < try {
                    Date(Instant.ofEpochMilli(System.currentTimeMillis()).toEpochMilli())
                } catch (e: ArithmeticException) {
                    throw IllegalArgumentException(e)
                }.time
            )
        }

        /**
         * Null completed or aired counts are read as 0, so both flags become false; title and
         * original title are both the padded label, for example "S05".
         */
        fun fromTrakBaseSeason(baseSeason: BaseSeason): SeasonEntity {
            val number = String.format("%02d", baseSeason.number)
            val fullNumber = "S$number"
            return SeasonEntity(
                number = baseSeason.number.toInt(),
                general = GeneralInfo(fullNumber, fullNumber),
                completed = (baseSeason.completed ?: 0) > 0,
                aired = (baseSeason.aired ?: 0) > 0,
            )
        }

    }

}
