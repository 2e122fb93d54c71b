// Stand-in for Firebase Sessions' session event and its JSON encoder.
package W3

import org.json.JSONObject

class O_2(val type: String, val sessionId: String)

class P_2 {
    fun t(event: O_2): String = JSONObject().put("event_type", event.type).put("session_id", event.sessionId).toString()

    companion object {
        val b = P_2()
    }
}
