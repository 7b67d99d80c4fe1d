package app.modules

import androidx.paging.PagingConfig

/**
 * The module paging.PagingModuleFactory reads: the paging set-up of the premium-service lists.
 */
class ApplicationModule {
    fun providePagingConfig(): PagingConfig = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)

    companion object {
        const val PAGE_SIZE = 20
    }
}
