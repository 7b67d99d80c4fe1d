/*
 * Retrofit Callback that resumes a cancellable continuation with a non-null body. A successful
 * response with a body resumes with that body. A successful response with a null body resumes with
 * a KotlinNullPointerException naming the service method read from the request's Invocation tag.
 * An error status resumes with HttpException, and a transport failure resumes with its throwable.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class n_2<T>(private val continuation: CancellableContinuation<T>) :
    Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            val body =
                response.body() as T
            if (body == null) {
                val invocation = call.request().tag(
                    Invocation::class.java
                )
                val method = invocation!!.method()
                val e = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }

}
