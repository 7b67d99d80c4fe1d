/*
 * Carries a title's display metadata (release date in epoch millis, runtime in minutes) and
 * derives release text, a year and runtime in milliseconds from it. Parcelling writes the fields
 * in one fixed order, and createFromParcel must read them back in exactly that order. runtime is
 * encoded as a presence flag followed by the value.
 */
package com.domain.persistence.entities.embeded

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dorroro.ads.R
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.picker.TimestampFormatter

data class GeneralInfo(
    var title:String,
    var originalTitle:String,
    var overview: String? = null,
    var releaseDate:Long = -1,
    var poster:String ?= null,
    var backdrop:String ?= null,
    var tagLine:String?= null,
    var logo:String?= null,
    var runtime:Int?= -1,
    var genres:List<String> ?= null,
    var certification:String?= null,
) : Parcelable {

    /**
     * A releaseDate of -1 or below yields an empty string instead of a formatted date.
     */
    val release: String get() {
        return if (releaseDate>-1) TimestampFormatter.formatDate(releaseDate) else ""
    }
    /**
     * With title "Alien" and a date set, this returns "Alien ( <formatted date> )". An empty title
     * falls back to the string resource, and with no date the title is returned alone.
     */
    fun getTitleReleaseDate(context:Context):String{
        val release = if (releaseDate>-1) TimestampFormatter.formatDate(releaseDate) else ""
        var title = context.resources.getString(R.string.text_default_tmdb_notfound)
        if(this.title.isNotEmpty()) title = this.title
        return if (release.isNotBlank()) "$title ( $release )"
        else title
    }

    /**
     * Converts the epoch millis to a date in the device's default zone, so the year near New Year
     * can differ between zones.
     */
    val year: Int? get() = ZonedDateTime.ofInstant(Instant.ofEpochMilli(releaseDate), ZoneId.systemDefault()).toLocalDate().year
    /**
     * Example: 120 minutes gives 120 × 60 × 1000 = 7,200,000. null gives 0, and the default of -1
     * gives -60,000.
     */
    val runTimeMs: Long get() {
        if(runtime!=null)
            return runtime!!.times(60L).times(1000L)
        return 0
    }

    /**
     * title and originalTitle are non-null here, which matches the !! reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        parcel.writeString(overview)
        parcel.writeLong(releaseDate)
        parcel.writeString(poster)
        parcel.writeString(backdrop)
        parcel.writeString(tagLine)
        parcel.writeString(logo)
        // presence flag, followed by the value when present
        val runtime = this.runtime
        if (runtime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(runtime)
        }
        parcel.writeStringList(genres)
        parcel.writeString(certification)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<GeneralInfo> {
        override fun createFromParcel(parcel: Parcel): GeneralInfo {
            // Arguments are evaluated left to right, so the runtime flag is read before its value,
            // and the value is read only when the flag is not 0.
            return GeneralInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<GeneralInfo?> {
            return arrayOfNulls(size)
        }
    }
}
