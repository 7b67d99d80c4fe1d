/*
 * Requests an AllDebrid PIN once, when the view model is created, and publishes it through
 * pinLiveData. Failures go to errorLiveData, and loadingCountLiveData is raised for the length of
 * the request.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.domain.network.api.alldebrid.model.ADPin
import com.google.gson.Gson
import app.base.LoadingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alldebrid.AllDebridService

class AllDebridViewModel(
    sharedPreferences: SharedPreferences,
    savedStateHandle: SavedStateHandle,
    val debridRepository: AllDebridService,
    gson: Gson,
) : LoadingViewModel() {

    val pinLiveData = MutableLiveData<ADPin>()

    init {
        viewModelScope.launch {
            // Runs on the main dispatcher, so the counter can be set directly. The matching
            // decrement in finally brings it back to its earlier value whether the request
            // succeeds, fails or throws.
            loadingCountLiveData.value = (loadingCountLiveData.value ?: 0) + 1
            try {
                // Only the network call runs on IO. The with block makes the response the
                // receiver, so isSuccessful and body refer to it.
                with(withContext(Dispatchers.IO) { debridRepository.api().getPin() }) {
                    if (isSuccessful) {
                        // A successful response with a null body posts neither a PIN nor an error.
                        body()?.also {
                            // HTTP success is not enough: the payload's own status must also read
                            // "success" before the PIN is published.
                            if (it.status == "success") {
                                pinLiveData.postValue(it)
                            } else {
                                errorLiveData.postValue(Throwable("Can't get PIN code"))
                            }
                        }
                    } else {
                        errorLiveData.postValue(Throwable("Can't get PIN code"))
                    }
                }
            } catch (e: Exception) {
                errorLiveData.postValue(e)
            } finally {
                loadingCountLiveData.value = (loadingCountLiveData.value ?: 0) - 1
            }
        }
    }
}
