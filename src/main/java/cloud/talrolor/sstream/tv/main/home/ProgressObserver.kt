/*
 * Shows the home fragment's progress bar when the value is positive, hides it at zero and leaves
 * it unchanged for negative values.
 */
package cloud.talrolor.sstream.tv.main.home

class ProgressObserver(private val homeFragment: HomeFragment) : (Int?) -> Unit {
    override fun invoke(progress: Int?) {
        val loadingIndicator = homeFragment.binding.progressBar
        loadingIndicator?.run {
            if (progress != null && progress == 0) {
                this.hide()
            }
            if (progress!! > 0) {
                this.show()
            }
        }
    }
}
