// Stand-in for the transport runtime's client metrics and drop reasons.
package Z1

/** The client metrics: [v] each log source with its dropped counts by reason. */
class a_2(val u: Any?, val v: List<Pair<String, Map<c_2, Long>>>, val w: Any?, val t: String)

/** Drop reasons, [a] the number stored for each. */
enum class c_2(val a: Int) { REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2) }
