/*
 * Stand-in for the app's servers, on this machine: one MockWebServer on the loopback address
 * serves the account server's /api/auth/ calls (AccountServer) and the exchange's public market
 * data, REST /api/v3/ and the /ws/ streams (MarketData). start() sets the system property
 * velberen.stubs, which the app's OkHttpClient reads to send every request here.
 */
package com.velberen.stubs

import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

object StubServer {
    val accounts = AccountServer()
    val market = MarketData()
    private var server: MockWebServer? = null

    /** Starts the stubs once per JVM and points the app at them; returns their address. */
    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also { mock ->
            mock.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
                    val path = url.encodedPath
                    return when {
                        path.startsWith("/api/auth/") -> accounts.handle(
                            call = path.removePrefix("/api/auth/"),
                            body = request.body.readUtf8(),
                        )
                        path.startsWith("/api/v3/") -> market.rest(path.removePrefix("/api/v3/"), url)
                        path.startsWith("/ws/") -> market.stream(path.removePrefix("/ws/").replace("%40", "@"))
                        else -> MockResponse().setResponseCode(404)
                    }
                }
            }
            mock.start(InetAddress.getLoopbackAddress(), 0)
            market.start()
            server = mock
        }
        val url = running.url("/").toString().removeSuffix("/")
        System.setProperty("velberen.stubs", url)
        return url
    }
}
