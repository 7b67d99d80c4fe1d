/*
 * Behaves the same as NoOpIntegerCallback: a singleton that discards every nullable Int it
 * receives.
 */
package cloud.talrolor.sstream.tv.detail

object NoOpIntegerCallbackAlt: (Int?) -> Unit{
    override fun invoke(p1: Int?) {
        // no op
    }
}
