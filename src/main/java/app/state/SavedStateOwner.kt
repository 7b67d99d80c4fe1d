/*
 * Marks a lifecycle owner that also exposes a StateRegistry.
 */
package app.state

import androidx.lifecycle.LifecycleOwner

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: StateRegistry
}
