package app.media

import com.uwetrottmann.tmdb2.entities.Genre

/**
 * Genre names of a TMDB title. Full titles carry their genres; list results carry only genre
 * ids, which are named from TMDB's fixed movie and TV genre lists.
 */
object GenreResolver {

    private val NAMES: Map<Int, String> = mapOf(
        28 to "Action",
        12 to "Adventure",
        16 to "Animation",
        35 to "Comedy",
        80 to "Crime",
        99 to "Documentary",
        18 to "Drama",
        10751 to "Family",
        14 to "Fantasy",
        36 to "History",
        27 to "Horror",
        10402 to "Music",
        9648 to "Mystery",
        10749 to "Romance",
        878 to "Science Fiction",
        10770 to "TV Movie",
        53 to "Thriller",
        10752 to "War",
        37 to "Western",
        10759 to "Action & Adventure",
        10762 to "Kids",
        10763 to "News",
        10764 to "Reality",
        10765 to "Sci-Fi & Fantasy",
        10766 to "Soap",
        10767 to "Talk",
        10768 to "War & Politics",
    )

    /**
     * The names of genres when given, else the names of genreIds (unknown ids are left out);
     * null when there is neither.
     */
    fun toGenreNames(genreIds: List<Int>?, genres: List<Genre>?): List<String>? {
        if (genres != null) {
            return genres.mapNotNull { it.name }
        }
        return genreIds?.mapNotNull { NAMES[it] }
    }
}
