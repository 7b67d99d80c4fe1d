package com.meltalix.housead.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope an ad loader runs its loads in, on the main thread; one failed load does not cancel the others. */
class CoroutineScopeHolder {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
