/*
 * Holds one playable stream for a title, identified by its originalUrl. Equality, hashing and
 * parcelling use only that URL, so two entries with the same URL match even when their resolved
 * data differ. The other fields are set after construction. qualitySymbol derives a quality from
 * fileName, and toString builds a bracketed label from the premium, provider, country and size
 * data.
 */
package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable
import com.domain.persistence.entities.EntityBase
import app.picker.DateFormats

data class StreamEntity(var originalUrl:String) : EntityBase, Parcelable {
    var id:Long = 0
    var resolvedUrl:String ?= null
    var headers:HashMap<String,String> ? = null
    @Transient var magnets: ArrayList<MagnetObject>? = null
    @Transient
    var isWatched = false
    var fileSize:Long = 0L
    var fileName:String = ""
    @Transient
    var rdSelectedFileID = ""

    /**
     * Stores a PremiumType ordinal. toString treats any value other than Free's ordinal as
     * premium.
     */
    var premiumType:Int = PremiumType.Free.ordinal

    var providerName:String ?= null

    var resolverName:String?= null
    @Transient
    var isCDN = false
    @Transient
    var useSpecificContry = false
    var specificContryName:String?= null

    var quality:Quality = Quality.UNDEFINED

    /**
     * Copies only the provider, resolver, URL, quality and premium fields. The id, resolvedUrl,
     * headers and file data stay as they were. The country name is copied only when the source
     * flag is set and the name is non-empty; otherwise the receiver keeps its own.
     */
    fun clone(input: StreamEntity) {
        providerName = input.providerName
        useSpecificContry = input.useSpecificContry
        isCDN = input.isCDN
        resolverName = input.resolverName
        originalUrl = input.originalUrl
        quality = input.quality
        premiumType = input.premiumType
        if (input.useSpecificContry && !input.specificContryName.isNullOrEmpty())
            specificContryName = input.specificContryName
    }
    /**
     * Searches the lowercased fileName in a fixed order, and the first match wins. For example,
     * "Show.1080p.BluRay" gives _1080 because 1080 is tested before bluray, and "480" maps to CAM.
     * With no match, the stored quality is returned.
     */
    val qualitySymbol: Quality get() {
        val name = fileName.lowercase()
        val new = when {
            name.contains("4k") || name.contains("2160p") -> {
                Quality._4K
            }
            name.contains("2k") || name.contains("1440p") -> {
                Quality._2K
            }
            name.contains("1080") -> {
                Quality._1080
            }
            name.contains("720") -> {
                Quality._720
            }
            name.contains("480") || name.contains("360p") || name.contains("cam") -> {
                Quality.CAM
            }
            name.contains("bluray") -> {
                Quality.Bluray
            }
            name.contains("webrip") -> {
                Quality.WebRip
            }
            else -> {
                quality
            }
        }
        return new
    }
    override fun toString(): String {
        val fileName = this@StreamEntity.fileName
        // Example: "Movie.2020.mkv" becomes "Movie 2020 mkv", then "Movie 2020 " once the
        // extension is removed, and finally gets the size bracket appended. Extension words are
        // removed wherever they occur in the name.
        if(premiumType != PremiumType.Free.ordinal){
            // separators become spaces, container extensions are dropped
            return "${fileName.replace(Regex("[- .,+]"), " ").replace(Regex("(?:mkv|mp4|avi|mov|mpg|wmv)"), "").replace("  ","")}[${DateFormats.formatFileSize(fileSize)}]"
        }
        // String concatenation prints a null provider or resolver as "null".
        var providerNamer = "["+providerName+"]"+"["+resolverName+']'
        if(useSpecificContry && !specificContryName.isNullOrEmpty())
            providerNamer = "$providerNamer["+specificContryName+']'
        // When resolvedUrl mentions m3u8 or hls, an [HLS] tag replaces the file size.
        if(resolvedUrl!=null && Regex("(?:m3u8|hls)").containsMatchIn(this.resolvedUrl!!))
            return "$providerNamer[HLS][${quality}]"
        return "$providerNamer[${DateFormats.formatFileSize(fileSize)}][${quality}]"
    }
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is StreamEntity) return false
        if(originalUrl != other.originalUrl) return false
        return true
    }
    override fun equals(other: EntityBase): Boolean = equals(other as Any?)

    override fun hashCode(): Int {
        return originalUrl.hashCode()
    }
    /**
     * Only originalUrl is written, so createFromParcel rebuilds an entity with defaults for every
     * other field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalUrl)

    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<StreamEntity> {
        override fun createFromParcel(parcel: Parcel): StreamEntity {
            return StreamEntity(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<StreamEntity?> {
            return arrayOfNulls(size)
        }
    }
}
