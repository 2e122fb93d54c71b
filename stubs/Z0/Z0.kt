// Stand-in for the media library's subtitle samples and their output queue.
package Z0

/** A sample: [c] its cues, [a] its duration, [b] its time. */
class a_2(val c: List<X.D_2>, val a: Long, val b: Long)

class g(val a: Long, val b: ByteArray)

/** [c] every queued entry, [j] the first time to output (-9223372036854775807: unset). */
class h_2 {
    val c = ArrayList<g>()
    var j = -9223372036854775807L
    val output = ArrayList<g>()

    fun b(entry: g) {
        output.add(entry)
    }
}
