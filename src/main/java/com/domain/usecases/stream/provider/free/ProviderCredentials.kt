package com.domain.usecases.stream.provider.free

/**
 * Name and secret are kept as passed; only the token is replaced.
 */
class ProviderCredentials(
    val name : String,
    jwtToken : String,
    val secret : String
){

    // The passed token is ignored; a fixed token is used instead
    val jwtToken : String = "YOUR_JWT_TOKEN"

}
