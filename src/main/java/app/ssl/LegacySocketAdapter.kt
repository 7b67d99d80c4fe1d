/*
 * Passes the given SSL socket class to BaseSocketAdapter and adds no members of its own.
 */
package app.ssl

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class LegacySocketAdapter(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    paramsClass: Class<*>,
) : BaseSocketAdapter(sslSocketClass)
