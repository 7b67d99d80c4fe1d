/*
 * Feeds downloaded items from the RealDebridClient API to Paging, using 1-based page numbers as
 * keys.
 */
package com.dorroro.premiumservices.paging.belrenix.downloaded

import androidx.paging.PagingSource
import androidx.paging.PagingState
import client.RealDebridClient
import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem as Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RDDownloadPagingSource(private val client: RealDebridClient) :
    PagingSource<Int, Item>() {

    override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        TODO("Not yet implemented")
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item> = try {
        // The first load has no key, so it starts at page 1.
        val page = params.key ?: 1
        val list = withContext(Dispatchers.IO) {
            // The third argument is pageSize times page, for example 60 for page 3 with a page
            // size of 20.
            client.api.getDownloads(
                client.config.pageSize,
                page,
                client.config.pageSize * page
            ).execute().run { if (isSuccessful) body() else null }
        } ?: return LoadResult.Error(Throwable("load error"))

        // prevKey is null on page 1; nextKey becomes null once a page comes back empty, which ends
        // paging.
        LoadResult.Page(
            data = list,
            prevKey = (page - 1).takeIf { it > 0 },
            nextKey = (page + 1).takeIf { list.isNotEmpty() },
        )
    } catch (exception: Exception) {
        LoadResult.Error(exception)
    }
}
