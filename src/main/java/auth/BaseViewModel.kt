package auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.UUID

/**
 * Base of the account login view models: the OAuth state and the sign-in through the
 * authorization page whose URL the subclass builds.
 */
abstract class BaseViewModel(val context: Context?) : ViewModel() {

    /** true once a login ends signed in, false when it ends without an account. */
    val loginStateLiveData = MutableLiveData<Boolean>()

    abstract fun buildAuthUrl(): String

    /** Opens the authorization page in the browser; its redirect brings the code back. */
    fun loginWithWebBrowser() {
        val ctx = context ?: return
        ctx.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(buildAuthUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The TV has no web view screen of its own: the page opens in the browser as well. */
    fun loginWithWebView() = loginWithWebBrowser()

    companion object {
        /** A fresh random OAuth state for one authorization request. */
        @JvmStatic
        fun generateState(): String = UUID.randomUUID().toString()
    }
}
