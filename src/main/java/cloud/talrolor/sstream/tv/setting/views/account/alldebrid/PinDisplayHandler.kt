/*
 * Reveals the PIN box and confirm button when the view model publishes a PIN. It writes the PIN's
 * number into the text view and wires the confirm button to start login with that PIN.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import android.view.View
import com.domain.network.api.alldebrid.model.ADPin

class PinDisplayHandler(
    private val fragment: AllDebridLoginFragment,
) : (ADPin) -> Unit {
    override fun invoke(pin: ADPin) {
        val binding = fragment.binding
        binding.pinContainer.setVisibility(View.VISIBLE)
        binding.confirmButton.setVisibility(View.VISIBLE)
        binding.pinText.setText(pin.data.pin.toString())
        binding.confirmButton.setOnClickListener(PinClickListener(fragment, pin))
    }
}
