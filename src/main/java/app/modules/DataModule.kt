package app.modules

import android.content.Context
import com.domain.api.ProviderManager
import com.domain.persistence.MVDatabase

/**
 * Data over the database: the provider manager (the installed source providers).
 */
class DataModule {
    fun provideProviderManager(context: Context, database: MVDatabase): ProviderManager =
        ProviderManager(context, database)
}
