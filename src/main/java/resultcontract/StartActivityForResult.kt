package resultcontract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * ActivityResultContract to start any Activity for which you don't need a specific contract.
 *
 *
 * The input [Intent] is used as is to start the call. This may be an explicit or implicit
 * Intent.
 *
 *
 * Output is a [ActivityResult] that wraps both the result code (integer) and the data (Intent)
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The caller's Intent is used unchanged, so its extras and flags reach the Activity as set.
     */
    public override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    /**
     * The result code is not checked here; callers decide what a cancelled result means.
     */
    public override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
