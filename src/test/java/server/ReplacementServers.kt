package server

import org.junit.rules.ExternalResource

/** A test class's replacement servers: started before its tests, with NativeLib pointed at them (and https
 * requests to the hosts the app's code names), and stopped after. */
class ReplacementServers : ExternalResource() {
    lateinit var server: ReplacementServer

    override fun before() {
        server = ReplacementServer.start(0)
        System.setProperty("nativelib.base", server.base())
        server.httpsSettings().forEach(System::setProperty)
    }

    override fun after() {
        server.stop()
        System.clearProperty("nativelib.base")
        server.httpsSettings().keys.forEach(System::clearProperty)
    }
}
