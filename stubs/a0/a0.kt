// Stand-in for the media library's callback interfaces and its clamp helper.
package a0

interface h_2 { fun a(o: Any?) }

interface c_2 { fun accept(o: Any?) }

object w {
    fun j(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
