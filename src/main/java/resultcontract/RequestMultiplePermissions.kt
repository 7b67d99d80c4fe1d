/*
 * A set of runtime permissions is requested through an intent action, and the result is a map from
 * each permission to whether it was granted. Callers try getSynchronousResult first; it answers
 * without launching when the input is empty or every permission is already held. Otherwise the
 * intent from createIntent is launched, and parseResult pairs the returned names with their grant
 * codes by position.
 */
package resultcontract

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import kotlin.collections.emptyMap

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result, or one with no data, yields an empty map rather than a map of false
        // values.
        if (intent == null || resultCode != RESULT_OK) return emptyMap()

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

        return if (grantResults == null || permissions == null) {
            emptyMap()
        } else {
            // Names and codes are matched by index, and zip stops at the shorter array. For
            // example, [A, B] with [GRANTED, DENIED] gives {A=true, B=false}. If a name is
            // repeated, the last one wins.
            permissions.toList().zip(grantResults.map { it == PERMISSION_GRANTED }).toMap()
        }
    }

    public override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // The all check stops at the first permission that is not held.
        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
        }
        if (allGranted) {
            val statuses = input.associateWith { true }
            return SynchronousResult(statuses)
        }
        // A null result tells the caller it must launch the intent.
        return null
    }

    private companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
