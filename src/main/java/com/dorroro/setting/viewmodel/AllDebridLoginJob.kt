package com.dorroro.setting.viewmodel

import com.domain.network.api.alldebrid.model.ADPin
import kotlinx.coroutines.CoroutineScope

/** The job the AllDebrid PIN button starts: signs in with the PIN the user has activated. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AllDebridLoginJob(viewModel: AllDebridViewModel, pin: ADPin, unused: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.login(pin) }
