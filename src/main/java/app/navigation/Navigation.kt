package app.navigation

import android.os.Bundle
import androidx.navigation.NavController

/* The navigate helpers of NavExtensionsKt, called with the controller as first argument. */

fun navigateDefault(controller: NavController, resId: Int) = controller.navigateDefault(resId)

fun navigateWithBundle(controller: NavController, resId: Int, bundle: Bundle) =
    controller.navigateWithBundle(resId, bundle)

fun navigate(controller: NavController, resId: Int, bundle: Bundle) = controller.navigateWithBundle(resId, bundle)
