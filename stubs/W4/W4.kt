// Stand-in for the Flutter engine's method channel; no Dart side exists here.
package W4

interface c_2 { fun h(reply: Any?) }

interface n_2 { fun q(call: P4.a_2, result: A4.b_2) }

/** The channel: [handler] takes the host's incoming calls, [a] keeps each call sent to Dart in [sent]. */
class o_2(val name: String) {
    var handler: n_2? = null
    val sent = ArrayList<P4.a_2>()

    fun a(method: String, arguments: Any?, result: A4.b_2?) {
        sent.add(P4.a_2(method, arguments))
    }

    fun invokeMethod(method: String, arguments: Any?) {
        // Calls the local handler, whereas Flutter's MethodChannel sends the call to Dart.
        handler!!.q(P4.a_2(method, arguments), object : A4.b_2 {})
    }
}
