@file:JvmName("KotlinExtensions")

package retrofit2

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Always suspends first, then rethrows this exception through a dispatch on the default dispatcher.
internal suspend fun Exception.suspendAndThrow(): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() sends the resume back through the continuation's own dispatcher rather
            // than running it on the Default thread.
            continuation.intercepted().resumeWithException(this)
        })
        // Returning COROUTINE_SUSPENDED means the exception never throws in the caller's current
        // frame.
        COROUTINE_SUSPENDED
    }
}
