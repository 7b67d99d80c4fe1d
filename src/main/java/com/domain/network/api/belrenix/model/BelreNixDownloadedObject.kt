/*
 * Typed list of downloaded-object items; removeAt only delegates to ArrayList.
 */
package com.domain.network.api.belrenix.model

class BelreNixDownloadedObject : ArrayList<BelreNixDownloadedObjectItem>() {
    override fun removeAt(index: Int): BelreNixDownloadedObjectItem {
        return super.removeAt(index)
    }
}
