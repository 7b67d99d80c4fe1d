package paging

import androidx.paging.PagingConfig
import app.modules.ApplicationModule

/**
 * Factory of ApplicationModule's PagingConfig binding. Unscoped: each call builds a new config.
 */
object PagingModuleFactory {
    @JvmStatic
    fun provide(module: ApplicationModule): PagingConfig = module.providePagingConfig()
}
