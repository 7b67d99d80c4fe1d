/*
 * Describes one playable stream: its URL and server status, plus an optional player type and name.
 */
package com.domain.usecases.stream.model.sstream

data class Player(
    var url: String,
    var status: ServerStatus,
    var type: PlayerType? = null,
    var name: String? = null
)
{
    override fun toString(): String {
        return "Player(url=$url, status=$status, type=$type, name=$name)"
    }
}
