/*
 * Drives the AllDebrid PIN sign-in. Creating the view model requests a PIN, the screen shows it,
 * and login with that PIN asks the service whether the user has activated it. On activation the
 * API key and then the user, as Gson JSON, are written to preferences and the user is posted to
 * userLiveData. Both calls run on the IO dispatcher, raise loadingCountLiveData by one when they
 * start and lower it by one on each return path, and report failures through errorLiveData.
 */
package com.dorroro.setting.viewmodel

import alldebrid.AllDebridService
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.network.api.alldebrid.model.ADGetTokenResult
import com.domain.network.api.alldebrid.model.ADPin
import com.domain.network.api.alldebrid.model.User
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.IOException

class AllDebridViewModel(
    val preferences: SharedPreferences,
    savedStateHandle: SavedStateHandle,
    val allDebridApi: AllDebridService,
    val gson: Gson
) :
    LoadingViewModel() {
    val userLiveData = MutableLiveData<User>()
    /**
     * Posted only when the PIN request succeeds with status "success"; login later needs this
     * pin's check and pin values.
     */
    val pinLiveData = MutableLiveData<ADPin>()

    /**
     * The PIN is requested as soon as the view model is built, so the screen can show it without
     * another call.
     */
    init {
        getPin()
    }

    fun getPin() {
        viewModelScope.launch(Dispatchers.IO) {
            // This increment is matched by exactly one decrement, either in the IOException branch
            // or at the end of the coroutine.
            loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) + 1)
            val pinRes = try {
                // execute() blocks the calling thread, which is why the coroutine runs on
                // Dispatchers.IO.
                allDebridApi.getPin().execute()
            } catch (e: IOException) {
                errorLiveData.postValue(Throwable("Can't get PIN code"))
                loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) - 1)
                return@launch
            }
            if (pinRes.isSuccessful) {
                // A successful response with a null body posts neither a PIN nor an error.
                pinRes.body()?.let { pinData: ADPin ->
                    if (pinData.status == "success") {
                        pinLiveData.postValue(pinData)
                    } else {
                        errorLiveData.postValue(Throwable("Can't get PIN code"))
                    }
                }
            } else {

                errorLiveData.postValue(Throwable("Can't get PIN code"))
            }
            loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) - 1)
        }
    }

    fun login(pin: ADPin) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) + 1)
            // The check token and the PIN together tell the service which PIN request to look up.
            val apiKey = allDebridApi.checkPin(pin.data.check, pin.data.pin)
            val keyRes = try {
                apiKey.execute()
            } catch (e: IOException) {
                errorLiveData.postValue(e)
                loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) - 1)
                return@launch
            }
            if (keyRes.isSuccessful) { // Bắt đầu lấy API-Key
                keyRes.body()?.let { pinData: ADGetTokenResult ->
                    if (pinData.status == "success" && pinData.data.isActivated == true) {
                        // Lấy thông tin user
                        preferences.edit().putString(
                            "alldebrid.api-key",
                            pinData.data.apikey
                        ).commit()
                        // A failed or thrown user request leaves the API key stored but posts no
                        // user and no error.
                        val userRes = try { allDebridApi.getUser().execute() } catch (e: IOException) { null }
                        if (userRes?.isSuccessful == true) {
                            userRes.body()?.let {
                                // The user is saved as JSON under alldebrid-oauth-settings before
                                // userLiveData is posted, so observers can already find it in
                                // preferences.
                                preferences.edit().putString(
                                    "alldebrid-oauth-settings",
                                    gson.toJson(it.data.user)
                                ).commit()
                                userLiveData.postValue(it.data.user)
                            }
                        }
                    } else {
                        // Also reached when the status is success but isActivated is not true, so
                        // the user can call login again after activating the PIN.
                        errorLiveData.postValue(Throwable("The PIN code has not been activated yet."))
                    }
                }
            } else {

                errorLiveData.postValue(Throwable("The PIN code has not been activated yet."))
            }
            loadingCountLiveData.postValue((loadingCountLiveData.value ?: 0) - 1)
        }
    }
}
