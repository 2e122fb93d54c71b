// Stand-in for the transport runtime's HTTP backend and its response.
package U1

import java.net.URL

/** The backend: [a] its JSON encoder (V1.m_2 written as {"logRequest": [...]}), [g_2] read timeout in ms. */
class c_2(val g_2: Int) {
    val a = H3.c_2(H3.d(mapOf(V1.m_2::class.java to { body: Any -> mapOf("logRequest" to (body as V1.m_2).a) }), emptyMap(),
        { value: Any -> throw F3.b_2("Couldn't find encoder for type " + value.javaClass.name) }, true))
}

data class b_2(val code: Int, val redirect: URL?, val value: Long)
