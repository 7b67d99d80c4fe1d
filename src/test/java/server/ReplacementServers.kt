package server

import org.junit.rules.ExternalResource

/** A test class's replacement servers: started before its tests, with NativeLib pointed at them, and stopped after. */
class ReplacementServers : ExternalResource() {
    lateinit var server: ReplacementServer

    override fun before() {
        server = ReplacementServer.start(0)
        System.setProperty("nativelib.base", server.base())
    }

    override fun after() {
        server.stop()
        System.clearProperty("nativelib.base")
    }
}
