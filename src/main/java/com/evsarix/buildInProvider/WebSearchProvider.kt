/*
 * Turns a search request bundle into a web search. A movie is searched by its title, and an
 * episode by its title plus zero-padded season and episode codes. The query is percent-encoded
 * into a search-page link and opened through DateFormats.openUrl, and any other type is only
 * logged.
 */
package com.evsarix.buildInProvider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.domain.api.provider.SearchProvider
import logging.AppLog
import com.domain.persistence.entities.MediaType
import app.picker.DateFormats

class WebSearchProvider : SearchProvider() {
    override fun getType(uri: Uri): String {
        TODO("Not yet implemented")
    }

    override fun handleSearchRequest(args: Bundle?) {
        args?.let {
            val mt = args.get("com.dorroro.extension.appkey_type")
            when {
                mt == MediaType.MOVIE.name -> {
                    searchWeb(context, args.getString("com.dorroro.extension.appkey_title"))
                }

                // Bundle.getInt yields 0 for a missing key, so title Show, season 1, episode 5
                // gives Show S01E05, and a missing season gives S00.
                mt == "EPISODE" -> {
                    val title = args.getString("com.dorroro.extension.appkey_title")
                    val season = args.getInt("com.dorroro.extension.appkey_season")
                    val ep = args.getInt("com.dorroro.extension.appkey_episode")
                    val query = String.format("%s S%02dE%02d", title, season, ep)
                    searchWeb(context, query)
                }

                else -> {
                    AppLog.log("unknow type to handle")
                }
            }
        }
    }

    private companion object {
        fun searchWeb(context: Context?, query: String?) {
            // Nothing opens when the query is null or empty or when no context is attached;
            // Uri.encode turns a space into %20.
            if (!query.isNullOrEmpty() && context != null) {
                DateFormats.openUrl(
                    context,
                    "http://www.google.com/search?q=" + Uri.encode(query)
                )
            }
        }
    }
}
