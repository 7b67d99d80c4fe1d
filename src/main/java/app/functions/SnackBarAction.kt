package app.functions

import android.view.View

/**
 * The action a snackbar runs when its button is clicked; it gets the clicked view.
 */
typealias SnackBarAction = (View) -> Unit
