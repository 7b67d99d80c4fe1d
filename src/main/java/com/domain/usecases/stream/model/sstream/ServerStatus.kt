/*
 * Lists the server outcomes a Player can report through its status field.
 */
package com.domain.usecases.stream.model.sstream

enum class ServerStatus {
    SUCCESS,
    WARNING,
    UNKNOW
}
