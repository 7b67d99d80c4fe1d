/*
 * Loads pages of active torrents for the Paging library, keyed by a page number that starts at 1.
 * Each load runs the blocking client call on the IO dispatcher. An unsuccessful response or a
 * missing body becomes an error result, and so does any exception thrown along the way.
 */
package com.dorroro.premiumservices.paging.belrenix.torrents

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.RealDebridTorrentRepository

class RDTorrentPagingSource(private val api: RealDebridTorrentRepository) :
    PagingSource<Int, Any>() {
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        TODO("Not yet implemented")
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = try {
        val data = params.key ?: 1
        val response = withContext(Dispatchers.IO) {
            // limit, page, offset, filter
            val warmUp = api.client.getUserTorrent(
                api.config.limit,
                data,
                data * api.config.limit,
                "active"
            ).execute()
            if (warmUp.isSuccessful) warmUp.body() else null
        } ?: return LoadResult.Error(Throwable("load error"))

        // Page 1 has no previous key; page 3 gets 2 as its previous key.
        val preKey = if (data - 1 <= 0) null else data - 1
        // An empty page ends paging, so if page 4 returns no items it gets no next key.
        val nextKey = if (response.isEmpty()) null else data + 1

        LoadResult.Page(
            response, preKey,
            nextKey
        )
    } catch (exception: Exception) {
        LoadResult.Error(exception)
    }
}
