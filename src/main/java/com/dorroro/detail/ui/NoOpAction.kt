/*
 * Do-nothing callback for places that require an action, such as ShowErrorHandler's snackbar.
 */
package com.dorroro.detail.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
