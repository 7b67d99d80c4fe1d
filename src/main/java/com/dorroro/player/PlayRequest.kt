package com.dorroro.player

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.StreamEntity

/**
 * What a player is asked to play: the stream, the title to show, optional side-loaded subtitles
 * and the position to start at in milliseconds.
 */
class PlayRequest(
    val stream: StreamEntity,
    val title: String,
    val subtitle: List<Subtitle>?,
    val startTime: Long
) : Parcelable {

    /** Id of the entity the stream belongs to, 0 when not given. */
    var id: Long = 0L

    /** The movie or episode being played; not parcelled. */
    var requestedEntity: EntityBase? = null

    var requestEntity: EntityBase?
        get() = requestedEntity
        set(value) {
            requestedEntity = value
        }

    var detailEntity: EntityBase?
        get() = requestedEntity
        set(value) {
            requestedEntity = value
        }

    constructor(stream: StreamEntity, title: String, subtitle: List<Subtitle>?, startTime: Long = 0L, id: Long) :
        this(stream, title, subtitle, startTime) {
        this.id = id
    }

    constructor(subtitle: List<Subtitle>?, resumePosition: Long, title: String, streamEntity: StreamEntity) :
        this(streamEntity, title, subtitle, resumePosition)

    val source: StreamEntity
        get() = stream

    /** The movie or episode whose progress the player's result is saved to. */
    val media: EntityBase?
        get() = requestedEntity

    /** The resolved link when there is one, else the original. */
    val uri: Uri
        get() = Uri.parse(stream.resolvedUrl ?: stream.originalUrl)

    val uriData: Uri
        get() = uri

    val subtitles: List<Subtitle>?
        get() = subtitle

    val position: Long
        get() = startTime

    class Subtitle(
        val url: String,
        val fileName: String?,
        val mimeType: String?,
        val language: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(fileName)
            parcel.writeString(mimeType)
            parcel.writeString(language)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Subtitle> {
            override fun createFromParcel(parcel: Parcel) =
                Subtitle(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Subtitle?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(stream, flags)
        parcel.writeString(title)
        parcel.writeTypedList(subtitle)
        parcel.writeLong(startTime)
        parcel.writeLong(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlayRequest> {
        override fun createFromParcel(parcel: Parcel): PlayRequest {
            val stream = parcel.readParcelable<StreamEntity>(StreamEntity::class.java.classLoader)!!
            val title = parcel.readString()!!
            val subtitle = parcel.createTypedArrayList(Subtitle.CREATOR)
            val startTime = parcel.readLong()
            return PlayRequest(stream, title, subtitle, startTime).apply { id = parcel.readLong() }
        }

        override fun newArray(size: Int): Array<PlayRequest?> = arrayOfNulls(size)
    }
}
