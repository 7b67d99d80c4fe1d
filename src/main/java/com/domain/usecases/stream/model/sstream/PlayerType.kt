/*
 * Lists the players a stream can use; only one is defined.
 */
package com.domain.usecases.stream.model.sstream

enum class PlayerType{
    PlayerJS
}
