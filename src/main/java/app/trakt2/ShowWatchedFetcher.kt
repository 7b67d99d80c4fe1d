/*
 * Fetches watched shows from Trakt with full details in one synchronous call and wraps each entry
 * with ShowSummary.from.
 */
package app.trakt2

import core.AppContext
import app.model.Profile
import com.uwetrottmann.trakt5.enums.Extended

class ShowWatchedFetcher(val trakt: AppContext, profile: Profile) {
    fun fetch(): ArrayList<ShowSummary> {
        val summary = arrayListOf<ShowSummary>()

        val response = trakt.sync().watchedShows(Extended.FULL).execute()
        // Failure or a null body gives an empty list.
        if (response.isSuccessful) {
            response.body()?.forEach {
                summary.add(ShowSummary.from(it))
            }
        }
        return summary
    }
}
