/*
 * Serves each test from a JDK HttpServer on a free loopback port that records every request and
 * answers with the status, headers and body the test last set. upload sends one request through
 * MultiHandler over U1.c_2(5000), and the tests compare the U1.b_2 it returns.
 */
package app.handlers

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer

import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MultiHandler.b posts to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private lateinit var server: HttpServer
    private val requests = ArrayList<Pair<Headers, ByteArray>>()
    private var status = 200
    private var replyHeaders = mapOf<String, String>()
    private var reply = ByteArray(0)

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which upload reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(Pair(exchange.requestHeaders, exchange.requestBody.readBytes()))
            // The request is recorded before this check, and an AssertionError here is thrown on
            // the server's thread, not the test's.
            assertEquals("POST", exchange.requestMethod)
            replyHeaders.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            // -1 tells sendResponseHeaders there is no body; otherwise the exact reply length is
            // declared.
            exchange.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
            exchange.responseBody.write(reply)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun upload(body: V1.m_2 = V1.m_2(listOf("event", 1)), key: String? = "key") =
        MultiHandler(0, U1.c_2(5000)).b(B4.d(URL("http://127.0.0.1:${server.address.port}/log"), body, key))

    /**
     * use closes the GZIPOutputStream, writing its trailer, before toByteArray reads the bytes.
     */
    private fun gzip(text: String) = ByteArrayOutputStream().also { GZIPOutputStream(it).use { gz -> gz.write(text.toByteArray()) } }.toByteArray()

    @Test
    fun okPostsGzippedJsonAndParsesTheReply() {
        reply = gzip("{\"nextRequestWaitMillis\": 42}")
        replyHeaders = mapOf("Content-Encoding" to "gzip")
        assertEquals(U1.b_2(200, null, 42), upload())
        val (headers, body) = requests.single()
        assertEquals("gzip", headers.getFirst("Content-Encoding"))
        assertEquals("application/json", headers.getFirst("Content-Type"))
        assertEquals("key", headers.getFirst("X-Goog-Api-Key"))
        assertEquals("{\"logRequest\":[\"event\",1]}", String(GZIPInputStream(body.inputStream()).readBytes()))

        reply = "{\"nextRequestWaitMillis\": 7}".toByteArray()
        replyHeaders = mapOf()
        assertEquals(U1.b_2(200, null, 7), upload(key = null))
        assertNull(requests[1].first.getFirst("X-Goog-Api-Key"))
    }

    @Test
    fun redirectGivesTheLocationWithoutFollowingIt() {
        status = 302
        replyHeaders = mapOf("Location" to "http://127.0.0.1:1/elsewhere")
        assertEquals(U1.b_2(302, URL("http://127.0.0.1:1/elsewhere"), 0), upload())
        // A single recorded request shows the 302 was reported with its Location, not followed.
        assertEquals(1, requests.size)
    }

    @Test
    fun failuresBecomeStatusCodes() {
        status = 404
        assertEquals(U1.b_2(404, null, 0), upload())
        // The encoder knows only V1.m_2, so its fallback throws F3.b_2 for the bare Any(), and the
        // test expects that to end as 400.
        assertEquals(U1.b_2(400, null, 0), upload(V1.m_2(listOf(Any()))))
        server.stop(0)
        // With the server stopped the connection fails, which is expected to give 500.
        assertEquals(U1.b_2(500, null, 0), upload())
    }
}
