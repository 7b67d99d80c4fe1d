/*
 * Shows the login progress bar while the loading count is above zero and hides it when the count
 * reaches zero.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

class LoadingProgressHandler(
    private val fragment: AllDebridLoginFragment,
) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        val progressBar = fragment.binding.progressBar
        if (count == 0) progressBar.hide()
        if (count!! > 0) progressBar.show()
    }
}
