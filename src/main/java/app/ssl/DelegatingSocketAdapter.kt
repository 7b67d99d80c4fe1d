/*
 * A SocketAdapter that waits for a socket the factory accepts before building the real adapter,
 * then forwards protocol lookups and socket configuration to it. The first matching socket fixes
 * the delegate for every later call. Until then, calls on non-matching sockets create no delegate
 * and do nothing, so getSelectedProtocol returns null.
 */
package app.ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal class DelegatingSocketAdapter(
    private val factory: AdapterFactory,
) : SocketAdapter {
    /**
     * Set at most once and only inside synchronized(this), so concurrent first calls cannot create
     * two delegates.
     */
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return factory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return synchronized(this) {
            // Only the creation check runs under the lock; the forwarded call on the delegate
            // happens after the lock is released.
            if (delegate == null && factory.matchesSocket(sslSocket)) {
                delegate = factory.createAdapter(sslSocket)
            }
            delegate
        }?.getSelectedProtocol(sslSocket)
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        synchronized(this) {
            if (delegate == null && factory.matchesSocket(sslSocket)) {
                delegate = factory.createAdapter(sslSocket)
            }
            delegate
        }?.configureSocket(sslSocket, hostname, protocols)
    }

    override fun isSupported(): Boolean {
        return true
    }

    /**
     * Factory to create a real socket adapter [SocketAdapter] once the concrete socket type is known.
     */
    interface AdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
