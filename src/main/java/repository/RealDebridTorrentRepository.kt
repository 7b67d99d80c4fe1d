package repository

import androidx.paging.PagingConfig

/**
 * The Real-Debrid API with the page size of the torrents list.
 */
class RealDebridTorrentRepository(val client: LoginRepository, pagingConfig: PagingConfig) {

    class Config(val limit: Int)

    val config = Config(pagingConfig.pageSize)
}
