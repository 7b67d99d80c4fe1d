package app.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Keeps the registry's started flag in sync with the lifecycle's start and stop events.
class LifecycleFlagObserver(@JvmField val owner: StateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event leaves the flag unchanged, so it reflects only the latest start or
        // stop.
        when (event) {
            Lifecycle.Event.ON_START -> owner.isStarted = true
            Lifecycle.Event.ON_STOP -> owner.isStarted = false
            else -> return
        }
    }
}
