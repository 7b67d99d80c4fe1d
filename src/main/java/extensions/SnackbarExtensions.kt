package extensions

import android.view.View
import app.functions.SnackBarAction
import app.ui.BindingFragment
import com.dorroro.ads.R

/** showSnackbarWithAction with the action passed by the name actionListener. */
fun BindingFragment<*>.showSnackbarWithAction(
    reason: Throwable,
    actionNameRes: Int = R.string.close,
    actionListener: () -> Unit
) = showSnackbarWithAction(reason, actionNameRes, block = actionListener)

/** Runs a snackbar button's action for the clicked view. */
fun runSnackBarAction(action: SnackBarAction, v: View?) = action(v!!)
