package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.navigation.i_2
import androidx.navigation.r_2
import com.vungle.warren.utility.e_2

fun i_2.navigateDefault(res: Int) {

    // An empty Bundle is passed rather than null.
    val bundle: Bundle = Bundle()
    this.h(res, bundle, e_2.v1 { it.a(DefaultAnimBuilder) })

}

fun i_2.navigateWithBundle(res: Int, bundle: Bundle) {
    this.h(res, bundle, e_2.v1 { it.a(AnimBuilderTwo) })
}

// Resolves the request in the current graph and navigates there with the request attached as an intent.
fun i_2.navigateToDeepLink(link: r_2) {
    val defNavOptions = e_2.v1 { it.a(AnimBuilderThree) }


    // Throws NullPointerException if c_4 is unset, IllegalArgumentException if nothing matches.
    val destination = c_4!!.g(link) ?: throw IllegalArgumentException(
            "Navigation destination that matches request $link cannot be found in the navigation " + "graph $c_4"
        )


    val node = destination.a
    var args = node.d(destination.c)
    // Without matched arguments, start empty so the intent can still be attached.
    if (args == null) {
        args = Bundle()
    }
    val intent = Intent().apply {
        setDataAndType(link.a,link.c)
        action = link.b
    }

    // The Navigation library reads the deep link intent from this key.
    args.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
    this.i(node, args, defNavOptions)
}
