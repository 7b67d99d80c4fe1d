/*
 * Callback that resumes with the whole Response whatever its status, so only transport failures
 * arrive as exceptions.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class q_2<T>(private val continuation: CancellableContinuation<Response<T>>) :
    Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
