/*
 * Callback for nullable results. A successful response resumes the continuation with its body,
 * null included, and an HTTP error status or a failure resumes it with an exception.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class o_2<T : Any?>(private val continuation: CancellableContinuation<T?>) :
    Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
