/*
 * Turns TMDB and Trakt movie objects into a single movie entity, converts it back into a Trakt
 * sync item, and moves it between Android components as a Parcelable. The factories in the
 * companion fill the ids, general info and rating embeddables from whichever source is given.
 * Parceling writes the id and then each embeddable in a fixed order, and CREATOR reads them back
 * in that same order. Two equality notions coexist: an id-only match for EntityBase and a full
 * structural match for Any.
 */
package com.domain.persistence.entities

import android.os.Parcel
import android.os.Parcelable

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.Movie
import com.uwetrottmann.trakt5.entities.MovieIds
import com.uwetrottmann.trakt5.entities.SyncMovie

import app.media.GenreResolver
import com.domain.persistence.entities.EntityBase

import kotlin.jvm.Transient

data class MovieEntity(
  var _id: Long = 0,
  var ids: Ids,
  var general: GeneralInfo,
  var rating: Rating,
  var userAction: UserAction = UserAction(),
  ) : EntityBase, Parcelable {

  /**
   * It is not written to the parcel and not part of the constructor, equals, hashCode or toString,
   * so copy() and unparceling both reset it to 0.
   */
  @Transient
  var loadedApiTime: Long = 0

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This order must match createFromParcel exactly: _id first, then each embeddable's own layout.
   * Any change must be made to both sides together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(_id)
    ids.writeToParcel(parcel, flags)
    general.writeToParcel(parcel, flags)
    rating.writeToParcel(parcel, flags)
    userAction.writeToParcel(parcel, flags)
  }

  /**
   * Ignores _id, general, rating and userAction, so two entities match here whenever their ids
   * compare as 0.
   */
  override fun equals(other: EntityBase): Boolean {
    return if (other is MovieEntity) {
      this.ids.compareTo(other.ids) == 0
    } else false
  }

  /**
   * Compares every constructor property, including _id. It skips loadedApiTime, which keeps it
   * consistent with hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MovieEntity) return false

    if (_id != other._id) return false
    if (ids != other.ids) return false
    if (general != other.general) return false
    if (rating != other.rating) return false
    if (userAction != other.userAction) return false

    return true
  }

  /**
   * Only the three ids and the watched and collected timestamps from userAction are sent; title
   * and rating stay local.
   */
  fun toTraktSync(): SyncMovie {
    val tmp = SyncMovie()
    tmp.ids = MovieIds()
    tmp.ids.slug = ""
    tmp.ids.tmdb = ids.tmdbid
    tmp.ids.imdb = ids.imdbid
    tmp.ids.trakt = ids.traktid
    tmp.watched_at = userAction.watched_at
    tmp.collected_at = userAction.collected_at
    return tmp
  }

  /**
   * Uses the same fields in the same order as equals(Any?), so equal entities hash alike.
   */
  override fun hashCode(): Int {
    var result = _id.hashCode()
    result = 31 * result + ids.hashCode()
    result = 31 * result + general.hashCode()
    result = 31 * result + rating.hashCode()
    result = 31 * result + userAction.hashCode()
    return result
  }

  override fun toString(): String {
    return "MovieEntity(_id=$_id, ids=$ids, general=$general, rating=$rating, userAction=$userAction)"
  }


  companion object {
    fun fromTmdbMovie(baseMovie: BaseMovie): MovieEntity {
      // These defaults apply to list-result BaseMovies. Runtime, IMDb id and tagline are only
      // available on a full Movie.
      var runtime = 0
      var imdb_id: String? = null
      var tagline: String? = null
      if (baseMovie is Movie) {
        runtime = baseMovie.runtime.toInt()
        imdb_id = baseMovie.imdb_id
        tagline = baseMovie.tagline
      }
      val ids = Ids(baseMovie.id, imdb_id, null, null).safe()

      // A missing release_date becomes -1; otherwise the release date is stored as Date
      // milliseconds.
      val general = GeneralInfo(
        baseMovie.title,
        baseMovie.original_title,
        baseMovie.overview,
        baseMovie.release_date?.time ?: -1,
        baseMovie.poster_path,
        baseMovie.backdrop_path,
        tagline,
        null,
        runtime = runtime,
        genres = GenreResolver.toGenreNames(
          baseMovie.genre_ids,
          baseMovie.genres
        ),
        certification = getCertificationFromTmdb(baseMovie)
      )
      // Only the TMDB vote fields are set; the Trakt fields keep Rating's defaults.
      val rating = Rating(tmdbVotes = baseMovie.vote_count, tmdbRating = baseMovie.vote_average)
      return MovieEntity(ids = ids, general = general, rating = rating)
    }

    /**
     * Produces one entity per input, in the same order.
     */
    fun fromTmdbMovies(baseMovies: List<BaseMovie>): List<MovieEntity> {
      val movies = ArrayList<MovieEntity>()
      for (movie in baseMovies) {
        movies.add(fromTmdbMovie(movie))
      }
      return movies
    }

    fun fromTraktMovie(traktMovie: com.uwetrottmann.trakt5.entities.Movie): MovieEntity {
      val ids = Ids(traktMovie.ids.tmdb, traktMovie.ids.imdb, traktMovie.ids.trakt, null).safe()
      // Trakt has no separate original title, so the title fills both. A released LocalDate
      // becomes UTC-midnight milliseconds, e.g. epoch day 19000 × 86400000 = 1641600000000, and a
      // missing date becomes -1, as in the TMDB path.
      val general = GeneralInfo(
        title = traktMovie.title,
        originalTitle = traktMovie.title,
        overview = traktMovie.overview,
        releaseDate = traktMovie.released?.toEpochDay()?.times(86400000) ?: -1,
        genres = traktMovie.genres
      )
      // Only the Trakt vote fields are set here.
      val rating = Rating(traktVotes = traktMovie.votes, traktRating = traktMovie.rating)
      return MovieEntity(ids = ids, general = general, rating = rating)
    }

    fun fromTraktMovies(movies: List<com.uwetrottmann.trakt5.entities.Movie>): List<MovieEntity> {
      val result = ArrayList<MovieEntity>()
      for (movie in movies) {
        result.add(fromTraktMovie(movie))
      }
      return result
    }

    /**
     * Returns the first certification of the first "US" entry that has any release dates; the
     * return inside forEach exits the whole function. Returns "" for a plain BaseMovie, when there
     * is no US entry, or when the lists are empty.
     */
    fun getCertificationFromTmdb(movie: BaseMovie): String {
      if (movie is Movie) {
        movie.release_dates?.results?.forEach {
          if (it.iso_3166_1 == "US") {
            if (it.release_dates.size > 0) {
              return it.release_dates[0].certification
            }
          }
        }
      }
      return ""
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MovieEntity> = object : Parcelable.Creator<MovieEntity> {
      // Each embedded CREATOR consumes exactly its own portion, so reading in writeToParcel's
      // order rebuilds the entity.
      override fun createFromParcel(parcel: Parcel): MovieEntity {
        return MovieEntity(
          _id = parcel.readLong(),
          ids = Ids.CREATOR.createFromParcel(parcel),
          general = GeneralInfo.CREATOR.createFromParcel(parcel),
          rating = Rating.CREATOR.createFromParcel(parcel),
          userAction = UserAction.CREATOR.createFromParcel(parcel),
        )
      }

      override fun newArray(size: Int): Array<MovieEntity?> {
        return arrayOfNulls(size)
      }
    }
  }
}
