/*
 * Runs MultiHandler over a d2.h_2 built on Robolectric's application with a lambda that reads now
 * on every call, so moving now moves the store's time. Tables are seeded with raw SQL and read
 * back the same way, covering old events deleted with per-source dropped counts, those counts read
 * into metrics, cleared on upload, and stored transport contexts scheduled.
 */
package app.handlers

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import Z1.c_2.CACHE_FULL
import Z1.c_2.MESSAGE_TOO_OLD

/** MultiHandler.c on the SQLite event store. */
@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private var now = 1_000_000L
    private lateinit var store: d2.h_2

    @Before
    fun open() {
        store = d2.h_2(RuntimeEnvironment.getApplication(), { now }, d2.b_2(600_000))
    }

    private fun insert(sql: String, vararg values: Any) = store.a().execSQL(sql, values)
    private fun event(transport: String, timestamp: Long) =
        insert("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", transport, timestamp)
    /**
     * Binds the arguments as SQL parameters and reads the first column of every row as a Long; use
     * closes the cursor.
     */
    private fun longs(sql: String, vararg args: String) = store.a().rawQuery(sql, args).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
    private fun dropped(source: String) =
        longs("SELECT events_dropped_count FROM log_event_dropped WHERE reason = 1 AND log_source = ?", source).single()

    @Test
    fun oldEventsAreDeletedAndCountedAsTooOld() {
        // With now at 1,000,000 the expected cut falls between 399,999 and 400,000: the three
        // earlier events go and the returned count is 3.
        event("a", 300_000)
        event("a", 399_999)
        event("b", 100)
        event("a", 400_000)
        event("b", 999_999)
        assertEquals(3, MultiHandler(15, store).c())
        assertEquals(listOf(400_000L, 999_999L), longs("SELECT timestamp_ms FROM events ORDER BY timestamp_ms"))
        assertEquals(2L, dropped("a"))
        assertEquals(1L, dropped("b"))

        // A further old a event adds to a's existing row, since dropped uses single(), taking the
        // count from 2 to 3.
        event("a", 0)
        assertEquals(1, MultiHandler(15, store).c())
        assertEquals(3L, dropped("a"))
    }

    @Test
    fun droppedCountsAreReadIntoClientMetrics() {
        store.e(2, MESSAGE_TOO_OLD, "a")
        store.e(3, CACHE_FULL, "a")
        store.e(5, MESSAGE_TOO_OLD, "b")
        // v is compared as a map, so the order of sources doesn't matter, but each source's
        // reasons and counts must match exactly.
        val metrics = MultiHandler(14, store).c() as Z1.a_2
        assertEquals(mapOf("a" to mapOf(MESSAGE_TOO_OLD to 2L, CACHE_FULL to 3L), "b" to mapOf(MESSAGE_TOO_OLD to 5L)), metrics.v.toMap())
    }

    @Test
    fun metricsUploadClearsCountsAndStampsTheTime() {
        store.e(2, MESSAGE_TOO_OLD, "a")
        now = 2_000_000
        assertEquals(null, MultiHandler(16, c2.k_2(store)).c())
        assertEquals(listOf<Long>(), longs("SELECT events_dropped_count FROM log_event_dropped"))
        assertEquals(listOf(2_000_000L), longs("SELECT last_metrics_upload_ms FROM global_log_event_state"))
    }

    @Test
    fun everyStoredTransportContextIsScheduled() {
        val scheduler = c2.m_2()
        MultiHandler(0, c2.l_2(store, scheduler)).c()
        assertEquals(0, scheduler.a.size)
        insert("INSERT INTO transport_contexts VALUES (?, ?)", "cct", 0)
        insert("INSERT INTO transport_contexts VALUES (?, ?)", "fl", 1)
        MultiHandler(0, c2.l_2(store, scheduler)).c()
        // Each stored row is expected once, in row order, as its backend name and priority paired
        // with 1 and false.
        assertEquals(listOf(Triple(W1.j_2("cct", 0), 1, false), Triple(W1.j_2("fl", 1), 1, false)), scheduler.a)
    }
}
