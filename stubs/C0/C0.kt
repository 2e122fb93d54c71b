// Stand-in for the media library's time-to-index interface and its source of units.
package C0

interface h_2 { fun f(value: Long): Long }

/** [e] units per second, [j] how many units there are. */
class v_2(val e: Long, val j: Long)
