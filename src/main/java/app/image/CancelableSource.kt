/*
 * Wraps an okio Source so that cancelling a coroutine Job interrupts the thread that built the
 * wrapper, but not in the middle of a read. The job's completion handler (invoke), read, setActive
 * and markCompleted share one atomic state and each loops on compare-and-set. A cancel that
 * arrives during a read is parked as a pending interrupt and delivered by the setActive call after
 * the read. markCompleted ends the cycle and clears the thread's interrupt flag if an interrupt
 * was already delivered.
 */
package app.image

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicInteger

internal class CancelableSource constructor(
    job: Job,
    delegate: Source
) : ForwardingSource(delegate), (Throwable?) -> Unit {

    /**
     * Captured at construction, so the wrapper must be built on the thread that will read from it,
     * since that thread is the one interrupted.
     */
    private val owner = Thread.currentThread()
    private val state = AtomicInteger(UNINTERRUPTIBLE)

    /**
     * The state starts uninterruptible and the handler is registered first, so a job that has
     * already completed, whose handler runs at once, leaves a pending interrupt rather than
     * interrupting during construction.
     */
    init {
        job.invokeOnCompletion(this)
        while (true) {
            when (val current = state.get()) {
                PENDING_INTERRUPT, INTERRUPTING, INTERRUPTED -> break
                UNINTERRUPTIBLE -> if (state.compareAndSet(current, INTERRUPTIBLE)) break
                else -> throwIllegalState(current)
            }
        }
    }

    fun markCompleted() {
        while (true) {
            when (val current = state.get()) {
                INTERRUPTIBLE, PENDING_INTERRUPT -> if (state.compareAndSet(current, FINISHED)) break
                // INTERRUPTING lasts only while another thread calls interrupt, and waiting here
                // keeps the flag from being cleared before it is set.
                INTERRUPTING -> continue
                INTERRUPTED -> {
                    Thread.interrupted()
                    break
                }
                else -> throwIllegalState(current)
            }
        }
    }

    fun setActive(active: Boolean) {
        while (true) {
            when (val current = state.get()) {
                INTERRUPTING -> continue
                PENDING_INTERRUPT -> if (state.compareAndSet(current, INTERRUPTING)) {
                    owner.interrupt()
                    state.set(INTERRUPTED)
                    break
                }
                INTERRUPTIBLE, UNINTERRUPTIBLE -> if (state.compareAndSet(current, if (active) INTERRUPTIBLE else UNINTERRUPTIBLE)) break
                INTERRUPTED -> {
                    break
                }
                else -> throwIllegalState(current)
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        while (true) {
            when (val current = state.get()) {
                FINISHED, PENDING_INTERRUPT, INTERRUPTING, INTERRUPTED -> break
                INTERRUPTIBLE -> if (state.compareAndSet(current, INTERRUPTING)) {
                    owner.interrupt()
                    state.set(INTERRUPTED)
                    break
                }
                UNINTERRUPTIBLE -> if (state.compareAndSet(current, PENDING_INTERRUPT)) break
                else -> throwIllegalState(current)
            }
        }
    }

    /**
     * Reads run with cancellation deferred; a cancel that arrives mid-read is delivered by the
     * setActive(true) in finally.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            setActive(false)

            return super.read(sink, byteCount)
        } finally {
            setActive(true)
        }
    }

    private fun throwIllegalState(state: Int): Nothing = throw IllegalStateException("Illegal state: $state")

    private companion object {
        // Cancellation interrupts the owner thread right away
        const val INTERRUPTIBLE = 0
        // Cancellation is deferred until the source becomes interruptible again
        const val UNINTERRUPTIBLE = 1
        const val FINISHED = 2
        // Cancelled while uninterruptible; the interrupt is still to be delivered
        const val PENDING_INTERRUPT = 3
        const val INTERRUPTING = 4
        const val INTERRUPTED = 5
    }
}
