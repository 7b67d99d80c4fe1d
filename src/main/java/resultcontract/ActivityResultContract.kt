package resultcontract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Contract for starting an Activity and turning its result into a typed value.
 *
 * @param I the type of the intent input needed to execute this contract.
 * @param O the type of the result returned by this contract.
 */
abstract class ActivityResultContract<I, O> {
    /** Creates the intent that starts the Activity for the given input. */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Converts the result code and intent returned by the Activity into the output type.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returning null means the Activity must be launched; a non-null result is delivered at once,
     * without starting it.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }


    /**
     * Wrapping the value lets a null output be told apart from the null meaning no synchronous
     * result.
     */
    class SynchronousResult<T>(@JvmField val value: T)
}
