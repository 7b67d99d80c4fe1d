/*
 * Fetches the Trakt account statistics of the user whose OAuth settings are stored, and emits them
 * once. It reads the saved settings JSON from the holder's preferences and parses it with the
 * holder's Gson. When settings are present, it requests the stats for the user's slug through the
 * holder's custom service, and then emits the body, or null, wrapped in Success.
 */
package com.domain.usecases

import com.domain.persistence.MVDatabase
import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.network.api.trakt.services.model.stats.UserStats
import com.domain.usecases.trakt.TraktPreferencesHolder
import com.uwetrottmann.trakt5.entities.Settings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject

@ExperimentalCoroutinesApi
@FlowPreview
class LoadStats @Inject constructor(
        private val traktHolder: TraktPreferencesHolder,
        private val owner: MVDatabase)
    : BaseInteractor<UserStats?, LoadStats.LoadStatsParams>() {
    /**
     * The flag defaults to true, which is the only case run handles.
     */
    data class LoadStatsParams(val isTraktStats: Boolean = true) : Params {
        override fun toString(): String = "Params(isTraktStats=$isTraktStats)"
    }

    override suspend fun run(flow: FlowCollector<Resource<UserStats?>>, params: LoadStatsParams) {
        if (params.isTraktStats) {
            // A missing preference yields the given default instead of throwing, and the parse
            // result is treated as nullable just below.
            val traktSettings =  traktHolder.preferences.getString("trakt-oauth-settings", "")
            val settings = traktHolder.gson.fromJson(traktSettings, Settings::class.java) as Settings?
            var traktStats: UserStats? = null
            if (settings != null) {
                // get account stats from trakt
                val request = traktHolder.service.customService().getUserStats(settings.user.ids.slug)
                val response = request.execute()
                // A failed response leaves traktStats null, so a missing login and a failed
                // request both emit Success(null) and look the same to the collector.
                if (response.isSuccessful) {
                    traktStats = response.body()
                }
            }
            flow.emit(Success(traktStats))
        } else {
            TODO("not implement yet")
        }
    }
}
