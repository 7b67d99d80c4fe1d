/*
 * Animation block used by navigateWithBundle: enter and pop-enter share the default enter
 * animation, and exit uses the default exit animation.
 */
package app.navigation

import androidx.navigation.AnimBuilder
import com.dorroro.ads.R

object AnimBuilderTwo : Function1<AnimBuilder, Unit> {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            enter = R.anim.nav_default_enter_anim
            exit = R.anim.nav_default_exit_anim
            popEnter = R.anim.nav_default_enter_anim
            // Back navigation leaves with the pop-exit animation.
            popExit = R.anim.nav_default_pop_exit_anim
        }
    }
}
