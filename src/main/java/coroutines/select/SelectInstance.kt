/*
 * Contract for taking part in a select: try to select by identity, and expose an optional context.
 */
package coroutines.select

import kotlin.coroutines.CoroutineContext

interface SelectInstance<in R> {

    public fun trySelect(trySelectIdentity: Any?, result: Any?): Boolean
    fun getContext(): CoroutineContext?

}
