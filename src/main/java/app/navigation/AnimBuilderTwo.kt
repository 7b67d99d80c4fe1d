package app.navigation

import androidx.navigation.b_2
import com.dorroro.ads.R

/**
 * Same enter, exit, pop-enter and pop-exit animations as DefaultAnimBuilder.
 */
object AnimBuilderTwo : Function1<b_2, Unit> {
    override fun invoke(builder: b_2) {
        builder.apply {
            a = R.anim.nav_default_enter_anim
            b = R.anim.nav_default_exit_anim
            c = R.anim.nav_default_enter_anim
            d = R.anim.nav_default_pop_exit_anim
        }
    }
}
