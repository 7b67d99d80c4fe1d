/*
 * Forwards each error from the view model to the fragment's snackbar error display.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

class ShowErrorAction(
    private val fragment: AllDebridLoginFragment,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.showSnackbarError(error)
    }
}
