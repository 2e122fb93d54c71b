/*
 * Drives MultiHandler with media objects and hand-written listeners, queues and stats, without
 * Robolectric, and checks which method each target reaches and what each call changes.
 */
package app.handlers

import java.io.IOException

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

/** MultiHandler.a, accept and f as the media player calls them. */
class MediaTest {
    @Test
    fun playerEventsReachTheMatchingListenerMethod() {
        val calls = ArrayList<Pair<String, Any>>()
        val listener = object : X.G_2 {
            override fun z(p: X.y_2) { calls.add(Pair("z", p)) }
            override fun h(p: X.c_2) { calls.add(Pair("h", p)) }
            override fun g(p: Z.c_2) { calls.add(Pair("g", p)) }
            override fun A(p: X.A_2) { calls.add(Pair("A", p)) }
            override fun o(cues: List<X.D_2>) { calls.add(Pair("o", cues)) }
        }
        val targets = listOf(X.y_2(), X.c_2(), Z.c_2(), e0.z_2(e0.g(0, 0)), X.A_2(), listOf(X.D_2("cue")))
        // Numbers 20 to 25 follow the targets in order, each expected to make exactly one call on
        // listener.
        targets.forEachIndexed { i, target -> MultiHandler(20 + i, target).a(listener) }
        // The fourth target, built from e0.g(0, 0), is expected to reach z with its a.c0 rather
        // than with itself.
        val expected = listOf("z" to targets[0], "h" to targets[1], "g" to targets[2], "z" to (targets[3] as e0.z_2).a.c0,
            "A" to targets[4], "o" to targets[5])
        assertEquals(expected, calls)
    }

    @Test
    fun playbackStatsTakeOffsetCueAndLoadValue() {
        val stats = f0.j_2().apply { x = 1; y = 2 }
        MultiHandler(f0.a_2(), e0.g(3, 4), 27).a(stats)
        // x and y are expected to move from 1 and 2 to 4 and 6 after e0.g(3, 4) with 27.
        assertEquals(Pair(4, 6), Pair(stats.x, stats.y))
        val cue = X.D_2("cue")
        MultiHandler(f0.a_2(), cue, 28).a(stats)
        assertSame(cue, stats.n)
        MultiHandler(f0.a_2(), u0.s_2(), r0.g(99), IOException(), false).a(stats)
        assertEquals(99L, stats.v)
    }

    @Test
    fun samplesAreQueuedAndOutputFromTheQueueStart() {
        val queue = Z0.h_2()
        val cues = listOf(X.D_2("a"))
        MultiHandler(11, queue).accept(Z0.a_2(cues, 10, 5))
        // j is set to 100 between the first and second samples; the expected output then keeps the
        // first and third samples but skips the one at 50.
        queue.j = 100
        MultiHandler(11, queue).accept(Z0.a_2(cues, 10, 50))
        MultiHandler(11, queue).accept(Z0.a_2(listOf(X.D_2("b")), 20, 100))
        assertEquals(listOf(5L, 50L, 100L), queue.c.map { it.a })
        assertEquals(listOf(queue.c[0], queue.c[2]), queue.output)
        assertArrayEquals(U.h_2.o(cues, 10), queue.c[0].b)
        assertFalse(queue.c[0].b.contentEquals(queue.c[2].b))

        val forwarded = ArrayList<Z0.a_2>()
        val sample = Z0.a_2(cues, 10, 5)
        MultiHandler(0, object : N2.F_2 { override fun a(sample: Z0.a_2) { forwarded.add(sample) } }).accept(sample)
        assertEquals(listOf(sample), forwarded)
    }

    @Test
    fun timeBecomesAClampedIndex() {
        val source = MultiHandler(0, C0.v_2(3, 100))
        // Expected indexes: 7 for 2,500,000, 99 for a time past the end, one below v_2's 100, and
        // 0 for a negative time.
        assertEquals(listOf(7L, 99L, 0L), listOf(2_500_000L, 100_000_000L, -1_000_000L).map { source.f(it) })
    }
}
