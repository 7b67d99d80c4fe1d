/*
 * Bridges an OutcomeReceiver callback to a coroutine continuation, resuming it with whichever
 * result or error is delivered first.
 */
package bundle

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationOutcomeReceiver<R, E : Throwable>(
	private val continuation : Continuation<R>
) : OutcomeReceiver<R, E>, AtomicBoolean(false) {

	override fun onError(error : E) {
		// The inherited flag flips only once, so any later onResult or onError is ignored instead
		// of resuming the continuation twice.
		if (compareAndSet(false, true)) {
			continuation.resumeWithException(error)
		}
	}

	override fun onResult(result : R) {
		if (compareAndSet(false, true)) {
			continuation.resume(result)
		}
	}

	override fun toString() = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
