/*
 * Reacts to a user arriving by popping the login screen, inclusive, off the back stack and then
 * opening the AllDebrid preference screen.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import androidx.navigation.fragment.findNavController
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.alldebrid.model.User
import app.navigation.navigateDefault

class LoginSuccessHandler(
    private val fragment: AllDebridLoginFragment,
) : (User?) -> Unit {
    override fun invoke(user: User?) {
        val navController = fragment.findNavController()
        // Popping first keeps Back from returning to the finished login.
        navController.popBackStack(R.id.allDebridLoginFragment, true)
        navController.navigateDefault(R.id.allDebridPreferenceFragment)
    }
}
