package rules

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import setup.ContextInitializer

/**
 * The slot for the installed ContextInitializer. MyApplication fills [current] once; [initialized]
 * marks that initialization was already done some other way, in which case installing again is an
 * error.
 */
object RulesInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val current = AtomicReference<ContextInitializer?>(null)
}
