/*
 * A content observer whose change callback arrives through the given Handler and does nothing.
 */
package com.dorroro.detail.ui.viewmodel

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class ContentChangeObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
    }
}
