package com.domain.persistence.entities

/**
 * Kind of an EntityBase. type is the view type the lists use for it.
 */
enum class MediaType(val type: Int) {
    MOVIE(0),
    SHOW(1),
    EPISODE(2),
    PERSON(3),
    SEASON(4),
    STREAM(5);

    companion object {
        /** Names the credit requests use for the two kinds that have credits. */
        @JvmField
        val TYPE_MOVIES = MOVIE
        @JvmField
        val TYPE_TVSHOW = SHOW
    }
}
