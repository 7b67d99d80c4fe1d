package setup

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide flag: set by the first MyApplication.onCreate, so the initializer is installed once.
 */
object SetupState {
    @JvmField
    val started = AtomicBoolean(false)
}
