package app.ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Bridges OkHttp protocol settings onto an SSLSocket, for the socket types each implementation
 * matches.
 */
interface SocketAdapter {
    /** Returns true if this adapter matches [sslSocket]. */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /** Returns the installed protocol, or null if no protocol was negotiated. */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun isSupported(): Boolean
}
