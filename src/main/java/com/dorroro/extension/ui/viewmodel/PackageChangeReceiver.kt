/*
 * Keeps the provider map shared with providerState in step with package broadcasts, using the
 * package name from the intent's data URI. Changed or replaced packages have their entries dropped
 * and re-queried, added packages are queried and merged, and removed packages are dropped.
 */
package com.dorroro.extension.ui.viewmodel

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo

import kotlinx.coroutines.channels.ProducerScope

class PackageChangeReceiver(
    val model: ExtensionViewModel,
    val map: HashMap<ComponentName, ProviderInfo>,
    val channel: ProducerScope<List<ProviderInfo>>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?){
        if (intent?.data == null) return
        val packageName = intent.data?.schemeSpecificPart
        when (intent.action) {
            "android.intent.action.PACKAGE_CHANGED",
            "android.intent.action.PACKAGE_REPLACED"
            -> {
                map.entries.removeAll { it.key.packageName == packageName }
                map.putAll(model.queryEnabledProviders(context, packageName).map {
                    ComponentName(it.packageName, it.name) to it
                })
            }

            "android.intent.action.PACKAGE_ADDED" -> map.putAll(model.queryEnabledProviders(context, packageName).map {
                ComponentName(it.packageName, it.name) to it
            })

            "android.intent.action.PACKAGE_REMOVED" -> map.entries.removeAll { it.key.packageName == packageName }
        }
        // After every handled intent, including unlisted actions, a snapshot of the map is sent;
        // trySend does not suspend inside onReceive, and its result is ignored.
        channel.trySend((map.values.toList()))
    }
}
