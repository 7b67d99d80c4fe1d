/*
 * Adapts the platform MeasurementManager's callback calls to coroutines. Each suspend method opens
 * suspendCancellableCoroutine and passes the continuation to a ContinuationOutcomeReceiver, which
 * the manager receives as its outcome receiver, so the caller stays suspended until the manager
 * reports back. The abstract base declares only the status, source and trigger calls. The deletion
 * methods exist only on AndroidMeasurementService and run companion helpers that throw.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import bundle.ContinuationOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementService {

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class AndroidMeasurementService(context: Context) : MeasurementService() {

        @JvmField
        val manager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        companion object {
            // Not supported by this implementation: always throws.
            @JvmStatic
            fun buildDeletionRequest() {
                DeletionRequest.Builder()
                throw NullPointerException()
            }

            // Not supported by this implementation: always throws.
            @JvmStatic
            fun deleteRegistrationsByUri() {
                throw NullPointerException()
            }

            // Not supported by this implementation: always throws.
            @JvmStatic
            fun deleteRegistrationsByFilter() {
                throw NullPointerException()
            }
        }


        /**
         * The executor lambda runs each callback directly on whatever thread the manager delivers
         * it on, with no thread switch, before the receiver resumes the coroutine with the status
         * Int.
         */
        override suspend fun getMeasurementApiStatus(): Int {
            return suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(
                    { it.run() },
                    ContinuationOutcomeReceiver(cont)
                )
            }
        }

        /**
         * Passes RegistrationCallback(0) where registerSource passes RegistrationCallback(1); only
         * the outcome receiver resumes the coroutine.
         */
        override suspend fun registerTrigger(uri: Uri) {
            return suspendCancellableCoroutine { cont ->
                manager.registerTrigger(
                    uri,
                    RegistrationCallback(0),
                    ContinuationOutcomeReceiver(cont)
                )
            }
        }

        override suspend fun registerSource(uri: Uri, source: InputEvent) {
            return suspendCancellableCoroutine { cont ->
                manager.registerSource(
                    uri,
                    source,
                    RegistrationCallback(1),
                    ContinuationOutcomeReceiver(cont)
                )
            }
        }

        /**
         * The block throws from buildDeletionRequest before suspending, so the caller gets that
         * NullPointerException at once; the two methods below behave the same way.
         */
        suspend fun deleteRegistrations(request: RegistrationDeletion) {
            suspendCancellableCoroutine<Unit> {
                buildDeletionRequest()
            }
        }

        suspend fun deleteUriRegistrations(request: UriDeletion) {
            suspendCancellableCoroutine<Unit> {
                deleteRegistrationsByUri()
            }
        }

        suspend fun deleteFilterRegistrations(request: FilterDeletion) {
            suspendCancellableCoroutine<Unit> {
                deleteRegistrationsByFilter()
            }
        }

    }

    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(uri: Uri, source: InputEvent)

    abstract suspend fun registerTrigger(uri: Uri)
}
