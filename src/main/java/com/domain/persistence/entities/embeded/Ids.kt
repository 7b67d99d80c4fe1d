/*
 * Holds up to four external identifiers for one item and treats two holders as the same item when
 * any identifier they both carry matches. Equality first uses safe to drop non-positive numbers
 * and blank strings, then asks compareTo whether any field lines up. The Parcelable methods write
 * and read the fields in one fixed order, with a presence flag before each nullable number.
 */
package com.domain.persistence.entities.embeded

import android.os.Parcel
import android.os.Parcelable

data class Ids(
    var tmdbid: Int? = null,
    var imdbid: String? = null,
    var traktid: Int? = null,
    var tvdbid: Int? = null
) : Parcelable, Comparable<Ids> {

    // Two Ids are equal when they share at least one valid id
    override fun equals(other: Any?): Boolean {
        return other is Ids && safe().compareTo(other.safe()) == 0
    }

    override fun hashCode(): Int {
        // Any single shared id makes two Ids equal, so no one field can feed the hash.
        return 0
    }

    /**
     * Returns a copy in which zero or negative numbers and blank strings become null, so a
     * placeholder such as tmdbid 0 on both sides cannot count as a match in equals.
     */
    fun safe(): Ids {
        return Ids(
            tmdbid = tmdbid?.takeIf { it > 0 },
            imdbid = imdbid?.takeIf { it.isNotBlank() },
            traktid = traktid?.takeIf { it > 0 },
            tvdbid = tvdbid?.takeIf { it > 0 }
        )
    }

    /**
     * Returns 0 as soon as any non-null field equals the same field of other, and 1 otherwise, so
     * it never orders anything; for example, tmdbid 5 against 5 gives 0 even when the imdbid
     * values differ.
     */
    override fun compareTo(other: Ids): Int {
        if (tmdbid != null && tmdbid == other.tmdbid) {
            return 0
        }
        if (imdbid != null && imdbid == other.imdbid) {
            return 0
        }
        if (traktid != null && traktid == other.traktid) {
            return 0
        }
        if (tvdbid != null && tvdbid == other.tvdbid) {
            return 0
        }
        return 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Int is written as a flag (0 absent, 1 present) and then its value;
        // createFromParcel must read in exactly this order.
        if (tmdbid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tmdbid!!)
        }
        parcel.writeString(imdbid)
        if (traktid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(traktid!!)
        }
        if (tvdbid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tvdbid!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<Ids> {
        override fun createFromParcel(parcel: Parcel): Ids {
            return Ids(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Ids?> {
            return arrayOfNulls(size)
        }
    }
}
