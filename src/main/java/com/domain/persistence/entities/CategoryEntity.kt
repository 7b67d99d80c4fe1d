package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the home screen: which source lists it (source), what it lists (type), which list of
 * that source (id, a Generic ordinal or a genre id, per sourceType) and its label. Stored in the
 * CategoryEntity table, keyed by source, type, id and sourceType; updateAt orders the rows.
 */
data class CategoryEntity(
    val source: Source,
    val type: Type,
    val id: Int,
    val sourceType: SourceType,
    val name: String?,
    var updateAt: Long = System.currentTimeMillis(),
) : Parcelable {

    /** The splash hands the categories to MainActivity as a parcelable list extra. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
        dest.writeString(type.name)
        dest.writeInt(id)
        dest.writeString(sourceType.name)
        dest.writeString(name)
        dest.writeLong(updateAt)
    }

    override fun describeContents(): Int = 0

    /**
     * Number standing for the key (source, type, id, sourceType); rows and headers built from
     * the same category get the same number.
     */
    val hashCodeID: Long
        get() = "${source.name}/${type.name}/$id/${sourceType.name}".hashCode().toLong()

    /** One category is its key: the stored row and the one a source lists again are equal (the tabs check the stored ones). */
    override fun equals(other: Any?): Boolean = other is CategoryEntity && other.source == source && other.type == type && other.id == id && other.sourceType == sourceType

    override fun hashCode(): Int = hashCodeID.toInt()

    /**
     * Only TMDB's movie genre lists can be re-sorted and filtered: LoadMovies' discover request
     * takes the app's Sort and Filter.
     */
    fun supportSortAndFilter(): Boolean = source == Source.TMDB && sourceType == SourceType.Genre && type == Type.Movie

    enum class Source {
        IMDB,
        TMDB,
        TVDB,
        LOCAL,
        TRAKT;

        /** The number fromInt maps back to this source. */
        val id: Int
            get() = ordinal

        companion object {
            /** The source whose ordinal is value. */
            fun fromInt(value: Int): Source = values()[value]
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryEntity> {
            override fun createFromParcel(parcel: Parcel): CategoryEntity = CategoryEntity(
                Source.valueOf(parcel.readString()!!),
                Type.valueOf(parcel.readString()!!),
                parcel.readInt(),
                SourceType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<CategoryEntity?> = arrayOfNulls(size)
        }
    }

    enum class Type {
        Movie,
        Show,
        Episode,
        MIX,
        Network
    }

    enum class SourceType {
        Generic,
        Search,
        Genre,
        FeatureList
    }

    /**
     * The lists a source offers by itself. A Generic category stores the ordinal as its id.
     */
    enum class Generic {
        Popular,
        NowPLaying,
        Upcomming,
        TopRated,
        AiringToday,
        OnTv,
        Trending,
        Recommmended,
        MostWatched,
        MostCollected,
        MostAnticipated,
        BoxOffice,
        Watched,
        Collections,
        WatchList,
        UpNext
    }
}
