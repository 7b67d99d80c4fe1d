/*
 * Shows the loading indicator while the count is above zero and hides it at zero.
 */
package cloud.talrolor.sstream.tv.main.home

class ProgressObserver3(private val fragment: MyListFragment2) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        fragment.binding.loadingProgress?.apply {
            if (it == 0) hide()
            if (it!! > 0) show()
        }
    }
}
