/*
 * Holds the ad settings for one named source and lets Android pass them between components through
 * a Parcel. writeToParcel writes the six fields in constructor order, and createFromParcel reads
 * them back in that same order, so both must change together.
 */
package com.domain.network.api.sstream.model

import android.os.Parcel
import android.os.Parcelable

data class AdConfig(
    val name: String,
    val appID: String,
    val banner: String,
    val eCpm: Double,
    val interstitial: String,
    val native: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdConfig> = object : Parcelable.Creator<AdConfig> {
            override fun createFromParcel(parcel: Parcel): AdConfig {
                // Each readString()!! throws if the parcel holds a null at that position.
                return AdConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AdConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(appID)
        parcel.writeString(banner)
        parcel.writeDouble(eCpm)
        parcel.writeString(interstitial)
        parcel.writeString(native)
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
