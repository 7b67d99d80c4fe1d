/*
 * Forwards to navigateDefault with the controller as receiver.
 */
package app.navigation

import androidx.navigation.NavController

object NavigationUtils {
    fun navigate(controller: NavController, resId: Int) = controller.navigateDefault(resId)
}
