/*
 * Hides the login progress bar on every state change, whatever the Boolean value.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

class TraktLoginStateCallback(private val fragment: TraktLoginFragment) :
    (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        fragment.binding.progressBar.hide()
    }
}
