/*
 * Holds the update details that CheckUpdate builds and passes around as a Parcelable.
 * writeToParcel and createFromParcel must use the same field order: url, size flag and value,
 * name, versionCode flag and value, then description. Any change to one must be mirrored in the
 * other. The nullable numbers carry a preceding int flag, while the nullable strings rely on
 * writeString and readString handling null.
 */
package com.domain.usecases.app

import android.os.Parcel
import android.os.Parcelable

/**
 * size is a var because CheckUpdate fills it in after parsing.
 */
data class UpdateData(
        val url: String,
        var size: Long?,
        var name: String?,
        var versionCode: Int?,
        var description: String?
       ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)
            // Nullable values are preceded by a 0/1 presence flag
            if (size == null) {
                writeInt(0)
            } else {
                writeInt(1)
                size?.let { writeLong(it) }
            }


            writeString(name)
            if (versionCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                versionCode?.let { writeInt(it) }
            }
            writeString(description)

        }


    }

    class UpdateDataCreator : Parcelable.Creator<UpdateData> {
        override fun createFromParcel(parcel: Parcel): UpdateData {
            // The arguments are evaluated in order, matching the write order. A null url in the
            // parcel throws at !!.
            return UpdateData(parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                             )
        }

        override fun newArray(size: Int): Array<UpdateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateData> = UpdateDataCreator()
    }

}
