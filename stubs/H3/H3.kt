// Stand-in for the JSON data encoder library.
package H3

import android.util.JsonWriter
import java.io.Writer

/** An encoder and its config [t]. */
class c_2(val t: d)

/** [a] object encoders (value to its fields), [b] value encoders (value to a plain one), [c] fallback, [d] skip nulls. */
class d(val a: Map<Class<*>, (Any) -> Map<String, Any?>>, val b: Map<Class<*>, (Any) -> Any?>, val c: (Any) -> Unit, val d: Boolean)

class e_2(writer: Writer, private val objects: Map<Class<*>, (Any) -> Map<String, Any?>>,
          private val values: Map<Class<*>, (Any) -> Any?>, private val fallback: (Any) -> Unit, private val skipNulls: Boolean) {
    val b = JsonWriter(writer)

    fun h(value: Any?): e_2 {
        when {
            value == null -> b.nullValue()
            value is String -> b.value(value)
            value is Boolean -> b.value(value)
            value is Number -> b.value(value)
            value is Map<*, *> -> {
                b.beginObject()
                for ((key, item) in value) {
                    if (item != null || !skipNulls) {
                        // Keys go through toString here, whereas the Firebase JSON encoder throws
                        // EncodingException for a map key that is not a String.
                        b.name(key.toString())
                        h(item)
                    }
                }
                b.endObject()
            }
            value is Iterable<*> -> {
                b.beginArray()
                value.forEach { h(it) }
                b.endArray()
            }
            else -> objects[value.javaClass]?.let { h(it(value)) }
                ?: values[value.javaClass]?.let { h(it(value)) }
                ?: fallback(value)
        }
        return this
    }

    /** Every value that h writes is complete, so only the writer is flushed. */
    fun j() {
        b.flush()
    }
}
