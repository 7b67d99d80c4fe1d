package com.domain.api.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/**
 * Base of the search providers built into the app. ProviderManager reaches a provider through its
 * authority with call("com.dorroro.extension.appget_stream", null, args), the bundle holding the
 * title, type, season and episode keys; a provider answers in handleSearchRequest. It stores
 * nothing, so the data methods of a content provider find, change and return nothing.
 */
abstract class SearchProvider : ContentProvider() {

    abstract fun handleSearchRequest(args: Bundle?)

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method == "com.dorroro.extension.appget_stream") handleSearchRequest(extras)
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
