/*
 * Holds a content provider's authority, package, title, description and display flags, and passes
 * them between Android components as a Parcelable. The secondary constructor builds one from a
 * ProviderInfo, taking the title from the label loaded through the PackageManager. writeToParcel
 * and createFromParcel must keep the same field order, and the two enums are stored by name and
 * rebuilt with valueOf.
 */
package com.domain.persistence.entities

import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Parcel
import android.os.Parcelable

data class ProviderEntity (
    var authority: String,
    val packageName: String,
    val title: String,
    val description: String?,
    var selected: Boolean = false,
    val type: ProviderType,
    val showType: ProviderSourceType
): Parcelable {

    /**
     * Create a provider from a ProviderInfo and a PackageManager. The title is the provider's label.
    */
    constructor(
        pm: PackageManager,
        provider: ProviderInfo,
        description: String? = null,
        selected: Boolean = false,
        type: ProviderType = ProviderType.External,
        showType: ProviderSourceType = ProviderSourceType.SHOW_ON_OTHER_APP
    ) : this(
        authority = provider.authority,
        packageName = provider.packageName,
        title = provider.loadLabel(pm)!!.toString(),
        description = description,
        selected = selected,
        type = type,
        showType = showType
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authority)
        dest.writeString(packageName)
        dest.writeString(title)
        dest.writeString(description)
        // selected is stored as the int 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(type.name)
        dest.writeString(showType.name)
    }

    companion object CREATOR : Parcelable.Creator<ProviderEntity> {
        /**
         * Reads the fields in the order writeToParcel wrote them; a null authority, packageName,
         * title or enum name makes the !! throw, while description may be null.
         */
        override fun createFromParcel(parcel: Parcel) = ProviderEntity(
                authority = parcel.readString()!!,
                packageName = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString(),
                selected = parcel.readInt() != 0,
                type = ProviderType.valueOf(parcel.readString()!!),
                showType = ProviderSourceType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<ProviderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
