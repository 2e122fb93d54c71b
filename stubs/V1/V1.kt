// Stand-in for the transport runtime's batched log request and the backend's reply.
package V1

import java.io.Reader
import org.json.JSONObject

/** The body: [a] the log requests. */
class m_2(val a: List<Any?>)

/** The reply: [a] the wait before the next request, in ms. */
class u_2(val a: Long) {
    companion object {
        fun a(reader: Reader): u_2 = u_2(JSONObject(reader.readText()).getLong("nextRequestWaitMillis"))
    }
}
