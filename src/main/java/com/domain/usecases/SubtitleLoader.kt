/*
 * Searches a subtitle service for a movie or an episode and emits the returned data as a Success.
 * The request names the title by database ids when they are known and falls back to a file name
 * otherwise. The language list comes from shared preferences, with the profile's language as the
 * default. Any other entity type is logged and rejected with an exception.
 */
package com.domain.usecases

import android.content.SharedPreferences
import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.EntityBase
import kotlinx.coroutines.flow.FlowCollector
import network.tmdb.TmdbHttpClientFactory
import app.model.Profile
import subtitles.SubtitleService
import utils.CursorUtils
import logging.AppLog

class SubtitleLoader constructor(
    val subtitleService: SubtitleService,
    tmdbHttpClientFactory: TmdbHttpClientFactory,
    val profile: Profile,
    val sharedPreferences: SharedPreferences
) :
    BaseInteractor<Any, Params>() {

    class SubtitleParams(
        val entityBase: EntityBase,
        val streamEntity: StreamEntity?
    ) : Params {
        override fun toString() = "Params(entityBase=$entityBase, streamEntity=$streamEntity)"

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is SubtitleParams -> entityBase == other.entityBase &&
                        streamEntity == other.streamEntity
                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = entityBase.hashCode()
            result = 31 * result + (streamEntity?.hashCode() ?: 0)
            return result
        }
    }

    override suspend fun produceResults(flow: FlowCollector<Resource<Any>>, params: Params) {
        params as SubtitleParams
        val mediaEntity = params.entityBase
        val streamEntity = params.streamEntity
        when (mediaEntity) {
            is MovieEntity -> {
                // A stream with premiumType above 0 supplies its own file name; otherwise the
                // movie's original title becomes the search text.
                val videofile = if (streamEntity != null && streamEntity.premiumType > 0) {
                    streamEntity.fileName
                } else {
                    mediaEntity.general.originalTitle
                }
                // Only the digits of the IMDb id are kept before parsing, so an id like tt0133093
                // becomes 133093. An id with no digits, or with more than fit in an Int, gives
                // null.
                val opensubID = CursorUtils.getIds(mediaEntity)
                    ?.imdbid
                    ?.filter { it.isDigit() }
                    ?.toIntOrNull()
                val tmdbID = CursorUtils.getIds(mediaEntity)?.tmdbid
                // The file name is sent only when both the IMDb-derived id and the TMDB id are
                // null. getString returns the profile language when the preference is unset, and
                // !! throws if the resulting value is null.
                subtitleService.search(
                    null,
                    opensubID,
                    tmdbID,
                    null,
                    null,
                    null,
                    null,
                    if (opensubID == null && tmdbID == null) videofile else null,
                    "movie",
                    sharedPreferences.getString(
                        "pref_subtitle_languages",
                        profile.lang
                    )!!,
                    null,
                    1
                )
                    .execute()
                    .takeIf { it.isSuccessful }
                    ?.body()?.let {
                        // Nothing is emitted when the response is unsuccessful or has no body, so
                        // callers see no result rather than an error.
                        flow.emit(Success(it.data))
                    }
            }
            is EpisodeEntity -> {
                // Episodes have no title fallback, so without a premium stream the file name stays
                // null.
                val videofile = if (streamEntity != null && streamEntity.premiumType > 0) {
                    streamEntity.fileName
                } else {
                    null
                }
                val opensubID = CursorUtils.getIds(mediaEntity)
                    ?.imdbid
                    ?.filter { it.isDigit() }
                    ?.toIntOrNull()
                val tmdbID = CursorUtils.getIds(mediaEntity)?.tmdbid

                // An episode is found by the show's TMDB id plus its season and episode number;
                // the file name is used only when the show id is missing.
                subtitleService.search(
                    null,
                    null,
                    null,
                    null,
                    mediaEntity.tmdbShowID,
                    mediaEntity.season,
                    mediaEntity.number,
                    if (mediaEntity.tmdbShowID == null) videofile else null,
                    "episode",
                    sharedPreferences.getString(
                        "pref_subtitle_languages",
                        profile.lang
                    )!!,
                    null,
                    1
                )
                    .execute()
                    .takeIf { it.isSuccessful }
                    ?.body()?.let {
                        flow.emit(Success(it.data))
                    }
            }
            else -> {
                // Any other EntityBase subtype is logged and then rejected, so the collector sees
                // the thrown exception.
                AppLog.warn("Not belong to movie or episode")
                throw Exception("Can't load subtitle for this type")
            }
        }
    }

}
