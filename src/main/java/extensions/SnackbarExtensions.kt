package extensions

import app.ui.BindingFragment
import com.dorroro.ads.R

/** showSnackbarWithAction with the action passed by the name actionListener. */
fun BindingFragment<*>.showSnackbarWithAction(
    reason: Throwable,
    actionNameRes: Int = R.string.close,
    actionListener: () -> Unit
) = showSnackbarWithAction(reason, actionNameRes, block = actionListener)
