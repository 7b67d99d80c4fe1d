/*
 * Extends LoadingViewModel and exposes the Premiumize repository as a property. The preferences,
 * saved-state handle and Gson arguments are taken but not kept.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import app.base.LoadingViewModel
import premiumize.PremiumizeRepository

class PremiumizeViewModel(
    sharedPreferences: SharedPreferences,
    savedStateHandle: SavedStateHandle,
    val premiumizeRepository: PremiumizeRepository,
    gson: Gson
) : LoadingViewModel() {

}
