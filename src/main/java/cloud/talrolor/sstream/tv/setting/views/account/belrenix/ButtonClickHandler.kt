package cloud.talrolor.sstream.tv.setting.views.account.belrenix

import android.content.DialogInterface
import com.domain.network.api.belrenix.model.BelreNixGetDeviceCodeResult

/**
 * The types of first and second depend on type. DEFAULT_INDEX needs a
 * BelreNixGetDeviceCodeResult and a BelreNixLoginFragment. Any other value needs a (Any?) ->
 * Unit and a List. A mismatch throws ClassCastException.
 */
class ButtonClickHandler(
     val type: Int,
     private val first: Any,
     private val second: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            DEFAULT_INDEX -> {
                val deviceCode = first as BelreNixGetDeviceCodeResult
                val fragment = second as BelreNixLoginFragment
                val device_code = deviceCode.device_code
                if (device_code.isNullOrEmpty()) {
                    fragment.showSnackBarInfo("Login error!")
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onYearSelected = first as (Any?) -> Unit
                val items = second as List<*>
                // which must be a valid index into items, or this throws
                // IndexOutOfBoundsException.
                onYearSelected.invoke(items[which])
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
