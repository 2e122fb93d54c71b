// Stand-in for Firebase's wakeful intents, pending tasks and the transport metrics builder.
package S3

import android.content.Intent
import android.database.Cursor

/** Wakeful intents: [a] holds those not yet completed. */
object H_2 {
    val a = HashSet<Intent>()

    fun b(intent: Intent): Boolean = a.remove(intent)
}

class J_2 {
    val b = L2.r_2()
}

/** The metrics builder: [v_3] holds each log source with its dropped counts by reason. */
class y_2(kind: Int, flag: Boolean) {
    var u: Any? = null
    var v_3: MutableList<Pair<String, MutableMap<Z1.c_2, Long>>> = ArrayList()
    var w_2: Any? = null
    var t = ""
}

/** Reads log_event_dropped rows (log_source, reason, events_dropped_count) into [map] and [builder]. */
class o_2(store: d2.h_2, val map: HashMap<String, Int>, val builder: y_2, kind: Int) : T1.e_2 {
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val reason = Z1.c_2.entries.first { it.a == cursor.getInt(1) }
            val index = map.getOrPut(source) {
                builder.v_3.add(Pair(source, HashMap()))
                builder.v_3.size - 1
            }
            builder.v_3[index].second[reason] = cursor.getLong(2)
        }
        return Z1.a_2(builder.u, builder.v_3, builder.w_2, builder.t)
    }
}
