/*
 * Tracks a select registration as a lock-free state machine held in one volatile field that only
 * changes by compare-and-set through STATE. The state starts at STATE_REG and becomes a list of
 * identities as trySelect registers them. It turns to STATE_CANCELLED when c or invoke runs,
 * unless it is already STATE_COMPLETED. Each loop retries after a lost compare-and-set, so
 * concurrent callers never overwrite each other's change.
 */
package coroutines.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.f_2
import kotlinx.coroutines.h_2
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.l2_2

class SelectController<in R>(): f_2(), SelectInstance<R>, l2_2  {

  // updated only through STATE
  @Volatile
  private var state: Any? = SelectStates.STATE_REG
  companion object {
    @JvmField
    val STATE = AtomicReferenceFieldUpdater.newUpdater(
      SelectController::class.java, Any::class.java, "state")
  }

  override fun a(segment: x_2<*>, index: Int) {

  }

  /**
   * The result argument is ignored; this returns true only when registerState reports 1, so it is
   * false once the state is cancelled or completed.
   */
  override fun trySelect(trySelectIdentity: Any?, result: Any?): Boolean = registerState(trySelectIdentity) == 1
  override fun c(cause: Throwable?) {
    while (true) {
      // A failed compare-and-set rereads and retries; a registered list is also replaced by
      // STATE_CANCELLED.
      val state = STATE.get(this)
      if (state === SelectStates.STATE_COMPLETED) return

      if (STATE.compareAndSet(this, state, SelectStates.STATE_CANCELLED)) return
    }
  }
  // 1: registered again, 2: cancelled, 3: already selected
  fun registerState(trySelectIdentity: Any?): Int {
    while (true) {
      val state = STATE.get(this)
      when {
        // While an h_2 is held, the loop rereads without returning, so the caller spins until the
        // state changes.
        state is h_2<*> -> continue
        state == SelectStates.STATE_COMPLETED || state is SelectController<*>.StateMarker -> {
          return 3 // already selected
        }
        state == SelectStates.STATE_CANCELLED -> { // was cancelled
          return 2
        }
        state == SelectStates.STATE_REG -> {
          if (STATE.compareAndSet(this, state, listOf(trySelectIdentity)
          )) {
            return 1
          }
        }
        // Example: [A] plus B builds a new list [A, B], and the swap succeeds only if no other
        // thread replaced [A] first.
        state is List<*> -> {
          if (STATE.compareAndSet(this, state, (state + trySelectIdentity))) {
            return 1
          }
        }
        else -> error("Unexpected state: $state")
      }
    }
  }

  override fun getContext(): CoroutineContext? = null

  /**
   * A non-null argument that is not a Throwable makes this cast throw.
   */
  override fun invoke(o: Any?): Any? {
    c(o as Throwable?)
    return Unit
  }

  inner class StateMarker
}
