/*
 * Feeds hand-built tasks, bundles, intents, futures and replies to new MultiHandler instances and
 * checks what each returns, throws or changes. The task helper sets L2.r_2 fields directly, and
 * each test runs several inputs through one entry so the outcomes compare in order.
 */
package app.handlers

import android.content.Intent
import android.os.Bundle

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MultiHandler.apply, m, h and w as their callers call them. */
@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    /**
     * Defaults give a complete, uncanceled task with no failure, which r_2.g() counts as
     * successful; fields are set directly, not through r_2's synchronized d(value).
     */
    private fun task(result: Any? = null, failure: Exception? = null, canceled: Boolean = false, complete: Boolean = true) =
        L2.r_2().apply { e = result; f = failure; d = canceled; c = complete }

    private fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }

    private fun token(task: L2.r_2) = MultiHandler(0, Any()).m(task)

    /**
     * Returns the caught exception for checks on its message, cause or identity; assertThrows
     * fails if nothing, or another type, is thrown.
     */
    private fun <T : Throwable> failure(type: Class<T>, task: L2.r_2): T = assertThrows(type) { token(task) }

    @Test
    fun sessionEventsBecomeTheirJsonBytes() {
        // Two different session ids show the JSON comes from each event rather than from a fixed
        // payload.
        for (event in listOf(W3.O_2("SESSION_START", "s1"), W3.O_2("SESSION_START", "s2"))) {
            val json = JSONObject(String(MultiHandler(0, Any()).apply(event) as ByteArray, Charsets.UTF_8))
            assertEquals(event.sessionId, json.getString("session_id"))
            assertEquals(event.type, json.getString("event_type"))
        }
    }

    @Test
    fun registrationResponsesGiveTheTokenOrTheError() {
        assertEquals("tok", token(task(bundle("registration_id", "tok"))))
        assertEquals("gone", token(task(bundle("unregistered", "gone"))))
        // The error RST is expected back as INSTANCE_ID_RESET, while other error text such as X
        // stays the message.
        assertEquals("INSTANCE_ID_RESET", failure(IOException::class.java, task(bundle("error", "RST"))).message)
        assertEquals("X", failure(IOException::class.java, task(bundle("error", "X"))).message)
        // A bundle with none of the three keys and a null result are both expected to fail with
        // SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", failure(IOException::class.java, task(Bundle())).message)
        assertEquals("SERVICE_NOT_AVAILABLE", failure(IOException::class.java, task(null)).message)
    }

    @Test
    fun registrationTaskStatesThrow() {
        val io = IOException("io")
        // An IOException failure must come out as that same instance; any other failure is
        // expected wrapped in L2.g with it as the cause.
        assertSame(io, failure(IOException::class.java, task(failure = io)))
        val other = IllegalArgumentException()
        assertSame(other, failure(L2.g::class.java, task(failure = other)).cause)
        failure(CancellationException::class.java, task(canceled = true))
        assertEquals("Task is not yet complete", failure(IllegalStateException::class.java, task(complete = false)).message)
    }

    @Test
    fun keyReplyReachesTheResponder() {
        val results = ArrayList<Boolean>()
        val callback = MultiHandler(0, MultiHandler(0, object : N4.t_2 { override fun e(handled: Boolean) { results.add(handled) } }))
        // Only handled true gives true; false, a null reply and an object without the key all give
        // false.
        for (reply in listOf(JSONObject("{\"handled\": true}"), JSONObject("{\"handled\": false}"), null, JSONObject())) {
            callback.h(reply)
        }
        assertEquals(listOf(true, false, false, false), results)
    }

    @Test
    fun completionsReleaseCompleteAndCancel() {
        val intent = Intent("wake")
        S3.H_2.a.add(intent)
        MultiHandler(5, intent).w(task())
        assertFalse(intent in S3.H_2.a)

        val pending = S3.J_2()
        MultiHandler(6, pending).w(task())
        assertTrue(pending.b.c && pending.b.e == null)

        // A task scheduled an hour ahead can't run during the test, so isCancelled turning true
        // comes from the completion.
        val executor = Executors.newSingleThreadScheduledExecutor()
        val future = executor.schedule({}, 1, TimeUnit.HOURS)
        MultiHandler(7, future).w(task())
        assertTrue(future.isCancelled)
        executor.shutdown()
    }

    @Test
    fun channelRepliesCarryTheValueOrTheError() {
        val replies = ArrayList<Any?>()
        val channel = object : W4.c_2 { override fun h(reply: Any?) { replies.add(reply) } }
        MultiHandler(18, c5.h_2(0, mutableListOf("rest"), channel)).w(task("ignored"))
        val value = c5.f_2()
        MultiHandler(0, c5.h_2(3, mutableListOf("rest"), channel)).w(task(value))
        MultiHandler(0, c5.h_2(4, mutableListOf(), channel)).w(task(listOf(1)))
        val error = IOException()
        MultiHandler(0, c5.h_2(3, mutableListOf(), channel)).w(task(failure = error))
        // With 18 the result is dropped and null leads the rest of the list; otherwise the result
        // goes ahead of the list's items, and a failed task replies with just its exception.
        assertEquals(listOf(listOf(null, "rest"), listOf(value, "rest"), listOf(listOf(1)), listOf(error)), replies)
    }
}
