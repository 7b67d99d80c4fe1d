/*
 * A Throwable callback whose invoke discards its argument and does nothing.
 */
package com.dorroro.home.ui.browse

object ThrowableIgnorer : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // Empty implementation
    }
}
