/*
 * A singleton callback that ignores any nullable Int, including null.
 */
package cloud.talrolor.sstream.tv.detail

object NoOpIntegerCallback: (Int?) -> Unit{
    override fun invoke(p1: Int?) {
        // no op
    }
}
