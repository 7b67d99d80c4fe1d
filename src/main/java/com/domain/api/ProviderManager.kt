/*
 * Builds a Bundle of ids and metadata for a movie or episode and sends it through a
 * content-provider call to the chosen provider. requestLoad assembles the arguments on
 * Dispatchers.Default, then calls callProvider. callProvider marks the provider selected in the
 * database, points the supplied ContentObserver at the provider's authority and makes the call on
 * Dispatchers.IO. Provider failures surface as RemoteException and are logged, not rethrown.
 */
package com.domain.api

import android.database.ContentObserver
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.domain.api.provider.ContentProviderClientCompat
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ProviderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import utils.CursorUtils

class ProviderManager (context: Context, val database: MVDatabase) : MutableLiveData<ProviderEntity>(), Observer<ProviderEntity> {

    companion object {
        /**
         * A private extension in the companion, so it can reach the manager's database while
         * staying hidden from callers.
         */
        private suspend fun ProviderManager.callProvider(
            observer: ContentObserver,
            context: Context,
            it: ProviderEntity,
            args: Bundle,
        ) {
            try {
                // The selection is saved before any contact with the provider, so it stays saved
                // even when the provider is missing or throws.
                it.selected = true
                database.getLaunchDao().updateProvider(it)
                // Rebuild the authority so it always carries this app's package prefix
                val authority = it.authority.replace("${context.packageName}.", "").let { auth ->
                    "${context.packageName}.$auth"
                }
                val uri = Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(authority)
                    .build()
                // Unregistering first keeps the one observer bound only to the latest provider.
                // Registering with notifyForDescendants true also reports changes on any path
                // under the authority.
                context.contentResolver.unregisterContentObserver(observer)
                context.contentResolver.registerContentObserver(uri, true, observer)
                // If no provider answers for the authority, this returns quietly: the provider
                // stays selected and the observer stays registered, but nothing is called or
                // logged.
                val client = context.contentResolver.acquireUnstableContentProviderClient(uri)?.let {
                    ContentProviderClientCompat(
                        client = it
                    )
                } ?: return
                withContext(Dispatchers.IO) {
                    try {
                        // The payload goes in the extras Bundle and the arg is null. The Bundle
                        // the provider returns is discarded.
                        client.client.call("com.dorroro.extension.appget_stream", null, args)
                    } catch (e: Exception) {
                        // Wrapping every failure as RemoteException routes it to the outer catch,
                        // which logs it. Any other exception would escape the coroutine.
                        if (e is RemoteException) throw e else throw RemoteException(e.message)
                    } finally {
                        // Releases the unstable client whether the call succeeds or throws.
                        client.client.release()
                    }
                }
            } catch (e: RemoteException) {
                AppLog.error("Provider ${it.authority} crashed while requesting load")
            }
        }
    }

    /**
     * Returns at once; the work runs in the given scope, so cancelling that scope cancels the
     * request.
     */
    fun requestLoad(context: Context, scope: CoroutineScope, contentObserver: ContentObserver, providerEntity: ProviderEntity, entity: EntityBase) {
        scope.launch(Dispatchers.Default) {
            val args = Bundle().apply {
                // Only MovieEntity and EpisodeEntity add keys; any other EntityBase is sent an
                // empty Bundle.
                when (entity) {
                    is MovieEntity -> {
                        entity.apply {
                            // Each id key is added only when that id is non-null; numeric ids are
                            // converted with toInt to fit putInt.
                            ids?.tmdbid?.let { putInt("com.dorroro.extension.appkey_tmdb_id", it.toInt()) }
                            ids?.imdbid?.let { putString("com.dorroro.extension.appkey_imdb_id", it) }
                            ids?.traktid?.let { putInt("com.dorroro.extension.appkey_trakt_id", it.toInt()) }
                            putString("com.dorroro.extension.appkey_title", CursorUtils.getTitle(entity))
                            putString("com.dorroro.extension.appkey_type", MediaType.MOVIE.name)
                            putString("com.dorroro.extension.appkey_release_year", entity.general.release)
                        }
                    }

                    is EpisodeEntity -> {
                        entity.apply {
                            ids?.tmdbid?.let { putInt("com.dorroro.extension.appkey_tmdb_id", it.toInt()) }
                            ids?.imdbid?.let { putString("com.dorroro.extension.appkey_imdb_id", it) }
                            ids?.traktid?.let { putInt("com.dorroro.extension.appkey_trakt_id", it.toInt()) }
                            putString("com.dorroro.extension.appkey_title", CursorUtils.getTitle(entity))
                            // Episodes also send episode number and season, and the literal type
                            // EPISODE rather than a MediaType name.
                            putInt("com.dorroro.extension.appkey_episode", entity.number)
                            putInt("com.dorroro.extension.appkey_season", entity.season)
                            putString("com.dorroro.extension.appkey_type", "EPISODE")
                            putString("com.dorroro.extension.appkey_release_year", entity.general.release)
                        }
                    }
                }
            }

            // Starts on Dispatchers.Default; callProvider switches to IO only for the provider
            // call itself.
            callProvider(contentObserver, context, providerEntity, args)
        }
    }

    override fun onChanged(value: ProviderEntity) {
        TODO("Not yet implemented")
    }
}
