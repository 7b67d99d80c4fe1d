package com.domain.persistence.entities.embeded

import android.os.Parcel
import android.os.Parcelable

/**
 * Votes and ratings of an entity per source. Stored in the tmdbVotes .. userRating columns of the
 * Movie, Show, Episode and UpNextEpisode tables; every value may be NULL.
 */
data class Rating(
    var tmdbVotes: Int? = null,
    var imdbVotes: Int? = null,
    var traktVotes: Int? = null,
    var tvdbVotes: Int? = null,
    var userVotes: Int? = null,
    var tmdbRating: Double? = null,
    var imdbRating: Double? = null,
    var traktRating: Double? = null,
    var tvdbRating: Double? = null,
    var userRating: Double? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value is written as a 0/1 presence flag, then the value if present. createFromParcel
     * reads in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (votes in arrayOf(tmdbVotes, imdbVotes, traktVotes, tvdbVotes, userVotes)) {
            if (votes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(votes)
            }
        }
        for (rating in arrayOf(tmdbRating, imdbRating, traktRating, tvdbRating, userRating)) {
            if (rating == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(rating)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
