/*
 * Static wrappers over the NavController lookups of a fragment or a view, and over Kotlin's check
 * and require.
 */
package app.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

object NavControllerHelper {

    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    fun findNavController(view: View): NavController = Navigation.findNavController(view)

    fun checkState(expression: Boolean) {
        // A false expression throws IllegalStateException here, and IllegalArgumentException in
        // checkArgument.
        check(expression)
    }

    fun checkArgument(expression: Boolean) {
        require(expression)
    }
}
