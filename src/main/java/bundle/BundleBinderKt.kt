/*
 * Top-level wrapper that stores a nullable IBinder in a Bundle under key.
 */
package bundle

import android.os.Bundle
import android.os.IBinder

fun putBinder(bundle: Bundle, key: String, value: IBinder?) = bundle.putBinder(key, value)
