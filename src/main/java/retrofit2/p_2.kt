/*
 * Invoking it cancels the held Call, and the throwable argument is unused.
 */
package retrofit2

class p_2<T : Any?>(private val call: Call<T>) :
    Function1<Throwable?, Unit?> {
    override fun invoke(p1: Throwable?) {
        call.cancel()
    }
}
