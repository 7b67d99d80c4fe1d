package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.navOptions

fun NavController.navigateDefault(res: Int) {

    // An empty Bundle is passed rather than null.
    val bundle: Bundle = Bundle()
    this.navigate(res, bundle, navOptions { anim(DefaultAnimBuilder) })

}

fun NavController.navigateWithBundle(res: Int, bundle: Bundle) {
    this.navigate(res, bundle, navOptions { anim(AnimBuilderTwo) })
}

// Resolves the request in the current graph and navigates there with the request attached as an intent.
fun NavController.navigateToDeepLink(link: NavDeepLinkRequest) {
    val defNavOptions = navOptions { anim(AnimBuilderThree) }


    // The controller matches the request in the current graph (IllegalArgumentException if nothing
    // matches) and attaches it as the deep link intent the Navigation library reads.
    this.navigate(link, defNavOptions)
}
