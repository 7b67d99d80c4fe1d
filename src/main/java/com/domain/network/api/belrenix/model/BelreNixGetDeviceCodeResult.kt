package com.domain.network.api.belrenix.model

/**
 * The code the user enters at verification_url; device_code is polled every interval seconds.
 */
class BelreNixGetDeviceCodeResult {
    var device_code: String? = null
    var user_code: String? = null
    var interval: Int = 5
    var expires_in: Int = 0
    var verification_url: String? = null
    var direct_verification_url: String? = null
}
