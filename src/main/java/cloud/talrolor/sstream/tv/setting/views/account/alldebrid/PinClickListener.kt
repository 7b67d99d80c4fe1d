/*
 * Handles the confirm-button click for one PIN by starting an AllDebridLoginJob with the
 * fragment's view model and that PIN.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import android.view.View
import com.domain.network.api.alldebrid.model.ADPin
import com.dorroro.setting.viewmodel.AllDebridLoginJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class PinClickListener(
    private val fragment: AllDebridLoginFragment,
    private val pin: ADPin,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = fragment.viewModel
        val pin = pin
        // Because it runs in viewModelScope on Dispatchers.IO, the job outlives the view but is
        // cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = AllDebridLoginJob(viewModel, pin, null))
    }
}
