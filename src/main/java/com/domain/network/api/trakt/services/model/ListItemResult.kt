/*
 * Gives a list response one concrete ArrayList type of ListItemItem. Every override just forwards
 * to ArrayList, so it behaves exactly like a plain ArrayList.
 */
package com.domain.network.api.trakt.services.model

import java.util.ArrayList

class ListItemResult : ArrayList<ListItemItem>(){
    override fun contains(element: ListItemItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ListItemItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ListItemItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): ListItemItem {
        return super.removeAt(index)
    }

    /**
     * Removes only the first element that is equal by data-class equality, and returns false when
     * none matches.
     */
    override fun remove(element: ListItemItem): Boolean {
        return super.remove(element)
    }

}
