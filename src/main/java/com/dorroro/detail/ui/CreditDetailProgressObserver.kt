/*
 * Shows the fragment's loading bar for a positive count and hides it for zero, leaving it
 * unchanged for a negative count.
 */
package com.dorroro.detail.ui

class CreditDetailProgressObserver(
    private val fragment: CreditDetailFragment
) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        fragment.binding.loadingBar?.run {
            if (count == 0) hide()
            if (count!! > 0) show()
        }
    }
}
