/*
 * Picks one of fourteen branches by the integer tag [a], casts the captured [c] and [d] to the
 * types that branch expects, and passes them to methods on those objects. The casts are unchecked,
 * so a tag paired with values of the wrong types fails with ClassCastException only when run
 * executes. Branches 0 and 9 do their work while holding the monitor of the object they read.
 * Branch 11 and the default branch run a wrapped Runnable, and branch 12 calls a Callable and
 * sends its value or exception back to an owner object.
 */
package androidx.room

import com.google.android.exoplayer2.extractor.g
import com.google.android.exoplayer2.m0_2
import mc.h_2.a
import java.util.concurrent.Callable

// Runs one of several tasks, chosen by [a], on the captured [c] and [d].
class l_2(val a: Int, val c: Any?, val d: Any?) : java.lang.Runnable {
    override fun run() {
        when (this.a) {
            // Clones the table-name array first, so every observer gets a copy that later writes
            // to the caller's array cannot change.
            0 -> {
                val invalidationTracker: i_2 = (this.c as k_2).b
                @Suppress("UNCHECKED_CAST")
                val tables: kotlin.Array<kotlin.String> = (this.d as kotlin.Array<kotlin.String>).clone()
                // Holding k's monitor for the whole walk keeps the iteration consistent with any
                // other code that locks the same object.
                synchronized(invalidationTracker.k) {
                    val iterator = invalidationTracker.k.iterator()
                    while (iterator.hasNext()) {
                        @Suppress("UNCHECKED_CAST")
                        val entry =
                            (iterator.next() as kotlin.collections.Map.Entry<i_2.c_2, i_2.d_2>)
                        val key = entry.key
                        val observerWrapper = entry.value
                        // Entries keyed by a k_2.a are skipped, and each other wrapper gets the
                        // copied names.
                        if (key !is k_2.a) {
                            observerWrapper.b(tables)
                        }
                    }
                }
            }
            1 -> {
                val decoderName: kotlin.String = (this.d as kotlin.String)
                val superTablesQuery = (this.c as i8.l_2.a_2)
                superTablesQuery.b.i(decoderName)
            }
            // Takes and releases the element's monitor, then delivers the element to b.y.
            2 -> {
                val transaction = (this.c as i8.l_2.a_2)
                val transactionElement = (this.d as k8.e_2)
                synchronized(transactionElement) {}
                transaction.b.y(transactionElement)
            }
            // Sends the captured exception to b.z on the same owner type that branches 1 and 2
            // use.
            3 -> {
                val superTransaction = (this.c as i8.l_2.a_2)
                val exception = (this.d as java.lang.Exception)
                superTransaction.b.z(exception)
            }
            4 -> {
                val sessionReference = (this.c as l8.c_2.d_2)
                val openingDatabase = (this.d as m0_2)
                val openingDatabase2 = sessionReference.`this$0`
                val invalidationCount: Int = openingDatabase2.p
                // Builds c only when the owner's p is non-zero and the reference's d is false. The
                // call uses the owner's t, which must be non-null or !! throws, then adds the
                // reference to the owner's n.
                if (invalidationCount != 0 && !sessionReference.d) {
                    sessionReference.c = openingDatabase2.f(openingDatabase2.t!!, sessionReference.a, openingDatabase, false)
                    openingDatabase2.n.add(sessionReference)
                }
            }
            5 -> {
                val eventDispatcher = (this.c as l8.i_2.a_2)
                val recomposeScope = (this.d as l8.i_2)
                recomposeScope.D(eventDispatcher.a, eventDispatcher.b)
            }
            6 -> {
                val mediaPeriod = (this.c as q9.y_2)
                val chunkIndex = (this.d as g)
                // -9223372036854775807L marks an unknown duration
                mediaPeriod.z = if (mediaPeriod.s == null) chunkIndex else g.b_2(-9223372036854775807L)
                mediaPeriod.A = chunkIndex.i()
                // B holds only when G is false and i() returns the unknown marker, and C follows
                // from B. For example, the marker with G false gives B true and C 7, while a known
                // duration gives C 1.
                mediaPeriod.B = !mediaPeriod.G && chunkIndex.i() == -9223372036854775807L
                mediaPeriod.C = if (mediaPeriod.B) 7 else 1
                (mediaPeriod.h as q9.z_2).y(mediaPeriod.A, chunkIndex.f(), mediaPeriod.B)
                // z() runs only while w is false.
                if (!mediaPeriod.w) {
                    mediaPeriod.z()
                }
            }
            7 -> {
                val remoteState: r9.b_2.a_2 = this.c as r9.b_2.a_2
                throw NullPointerException()
            }
            8 -> {
                val eventDispatcher = (this.c as ra.r_2.a_2)
                val transactionElement = (this.d as k8.e_2)
                eventDispatcher.b.j(transactionElement)
            }
            9 -> {
                val call_ = (this.c as lc.r_2)
                val result = (this.d as hd.b_2)
                // The null check and the add happen together under call_'s lock: result is queued
                // in a while b is null, and once b exists, result.get() is added to b instead.
                synchronized(call_) {
                    if (call_.b == null) {
                        call_.a.add(result)
                    } else {
                        call_.b.add(result.get())
                    }
                }
            }
            10 -> {
                val handlerEntry = (this.c as kotlin.collections.Map.Entry<*, *>)
                val mpObserver = (this.d as fd.a_2)
                // The entry's key must be an fd.b_2, and its a method receives the captured
                // fd.a_2.
                val multiInstanceInvalidationClient = (handlerEntry.key as fd.b_2)
                multiInstanceInvalidationClient.a(mpObserver)
            }
            11 -> {
                val threadFactory = (this.c as mc.a_2)
                val mpRunnable = (this.d as java.lang.Runnable)
                // Sets the priority, and StrictMode policy when d is non-null, on the thread that
                // calls run, so the wrapped Runnable runs under those settings.
                android.os.Process.setThreadPriority(threadFactory.c)
                val mpPolicy = threadFactory.d
                if (mpPolicy != null) {
                    android.os.StrictMode.setThreadPolicy(mpPolicy)
                }

                mpRunnable.run()
            }
            12 -> {
                val mpCallable = (this.c as Callable<*>)
                val mpRemoteOp = (this.d as mc.h_2.b_2)
                try {
                    // A normal return goes to n. An Exception thrown by the call or by n goes to
                    // o.
                    val result: Any? = mpCallable.call()
                    (mpRemoteOp as a).`this$0`.n(result)
                } catch (e: java.lang.Exception) {
                    (mpRemoteOp as a).`this$0`.o(e)
                }
            }
            else -> {
                // Any tag not matched above lands here. An Exception from the Runnable goes to o,
                // a normal return reports nothing, and Errors are not caught.
                val mpRemoteCallable = (this.c as java.lang.Runnable)
                val out: mc.h_2.b_2 = this.d as mc.h_2.b_2
                try {
                    mpRemoteCallable.run()
                } catch (e: java.lang.Exception) {
                    (out as a).`this$0`.o(e)
                }
            }
        }
    }
}
