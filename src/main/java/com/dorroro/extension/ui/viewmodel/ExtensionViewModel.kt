/*
 * Exposes installed stream providers as a shared flow of ProviderEntity objects, next to a
 * providers LiveData that the extension functions fill from the database. The flow seeds a
 * component-keyed map from an enabled-provider query, then a PackageChangeReceiver edits that same
 * map and re-sends its values on package events.
 */
package com.dorroro.extension.ui.viewmodel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.LoadingViewModel

import com.domain.api.ProviderManager
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.ProviderEntity

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class ExtensionViewModel(
    val context: Context,
    val repository: ProviderManager,
    val mvDatabase: MVDatabase
): LoadingViewModel() {
    val providers = MutableLiveData<List<ProviderEntity>>()
    val providerState: SharedFlow<List<ProviderEntity>> =
        callbackFlow<List<ProviderInfo>> {
            val tmpMap = HashMap<ComponentName, ProviderInfo>()
            // The receiver is registered before the first query, so a package event arriving in
            // between still updates tmpMap.
            val receiver = PackageChangeReceiver(this@ExtensionViewModel, tmpMap, this)
            val filter = IntentFilter().apply {
                addDataScheme("package")
                addAction("android.intent.action.PACKAGE_ADDED")
                addAction("android.intent.action.PACKAGE_CHANGED")
                addAction("android.intent.action.PACKAGE_REPLACED")
                addAction("android.intent.action.PACKAGE_REMOVED")
            }
            context.registerReceiver(receiver, filter)

            tmpMap.putAll(queryEnabledProviders(context).map { ComponentName(it.packageName, it.name) to it })

            send(tmpMap.values.toList()) // 初始推送
            awaitClose { context.unregisterReceiver(receiver) }
        }
        .map { list ->
            val packageManager = context.packageManager
            list.map { ProviderEntity(packageManager, it) }
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

    /**
     * A non-null packageName limits the query to that one package, which is how the receiver
     * refreshes a single app; disabled providers are filtered out.
     */
    fun queryEnabledProviders(context: Context, packageName: String? = null): List<ProviderInfo> {
        val intent = Intent("com.domain.api.provider.StreamProvider").run {
            packageName?.let { setPackage(it) }
            this
        }
        val resolveList = context.packageManager.queryIntentContentProviders(
            intent,
            PackageManager.GET_META_DATA
        )

        return resolveList.map { it.providerInfo }.filter { it.enabled }
    }
}
