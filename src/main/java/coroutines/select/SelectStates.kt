/*
 * Three separate sentinel instances that SelectController compares its state field against to tell
 * registered, completed and cancelled apart.
 */
package coroutines.select

import kotlin.reflect.jvm.internal.impl.descriptors.y_2

object SelectStates {
    @JvmField
    val STATE_REG = y_2("STATE_REG", 1)
    @JvmField
    val STATE_COMPLETED = y_2("STATE_COMPLETED", 1)
    @JvmField
    val STATE_CANCELLED = y_2("STATE_CANCELLED", 1)
}
