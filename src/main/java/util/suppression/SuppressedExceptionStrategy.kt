/*
 * Records one throwable as suppressed by another, calling addSuppressed when the SDK level is
 * unknown or at least 19 and otherwise deferring to the base strategy.
 */
package util.suppression

import util.platform.BaseSuppressionStrategy

open class SuppressedExceptionStrategy : BaseSuppressionStrategy() {
    final override fun suppress(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= 19) cause.addSuppressed(exception)
        else super.suppress(cause, exception)
    }

    private object SdkVersion {
        /**
         * Read once by reflection; a failed lookup, a non-Int value, or a value of zero or below
         * leaves it null.
         */
        val sdkInt: Int? = try {
            val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            field.get(null) as? Int
        } catch (throwable: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
