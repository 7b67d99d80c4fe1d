/*
 * Starts a YouTube search for a movie title, or for an episode written out as title, season and
 * episode in words. handleSearchRequest builds the query from the bundle and hands it to
 * startSearch. startSearch asks buildSearchIntent for either a search intent aimed at the YouTube
 * app or a view intent on the search page link. It then adds the query and a new-task flag and
 * launches the intent, while requests of any other type are only logged.
 */
package com.evsarix.buildInProvider

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.domain.api.provider.SearchProvider
import logging.AppLog
import com.domain.persistence.entities.MediaType

class YoutubeSearchProvider : SearchProvider() {
    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    private val searchUrlTemplate = "http://www.youtube.com/results?search_query=%s"
    private val youtubePackage = "com.google.android.youtube"
    override fun handleSearchRequest(args: Bundle?) {
        args?.let {
            val mt = args.get("com.dorroro.extension.appkey_type")
            when {
                mt == MediaType.MOVIE.name -> {
                    startSearch(args.getString("com.dorroro.extension.appkey_title"))
                }

                // For title Show, season 2, episode 3 the query is Show season 2 episode 3, and
                // missing numbers read as 0.
                mt == "EPISODE" -> {
                    val title = args.getString("com.dorroro.extension.appkey_title")
                    val season = args.getInt("com.dorroro.extension.appkey_season")
                    val ep = args.getInt("com.dorroro.extension.appkey_episode")
                    val query = String.format("%s season %d episode %d", title, season, ep)
                    startSearch(query)
                }

                else -> {
                    AppLog.log("unknow type to handle")
                }
            }
        }
    }

    // Searches in the YouTube app when it is installed, otherwise opens the search page
    private fun buildSearchIntent(context: Context, query: String?): Intent {
        val intent: Intent
        // getPackageInfo throws NameNotFoundException when the package is absent, so this try
        // expression serves as the installed test.
        val installed = try {
            context.packageManager.getPackageInfo(youtubePackage, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (installed) {
            intent = Intent("android.intent.action.SEARCH")
            intent.`package` = youtubePackage
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.putExtra(SearchManager.QUERY, query)
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            // Uri.encode percent-encodes the query before it fills the %s slot, so spaces and
            // symbols cannot break the link.
            val url =
                String.format(
                    searchUrlTemplate,
                    Uri.encode(query)
                )
            intent.data = url.toUri()
        }
        return intent;
    }

    fun startSearch(query: String?) {
        context?.let {
            try {
                val intent = buildSearchIntent(it, query)
                intent.putExtra(SearchManager.QUERY, query)
                // The OR keeps NO_HISTORY set in the app case, and NEW_TASK lets the launch work
                // from a context that is not an activity.
                intent.flags =
                    intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(it, intent, null)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

    }


}
