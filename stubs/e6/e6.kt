// Stand-in for the beacon library's log manager and its Android logger.
package e6

import android.util.Log

class d {
    fun a(tag: String, message: String) = Log.d(tag, message)
    fun f(tag: String, message: String) = Log.w(tag, message)
    fun c(tag: String, message: String, t: Throwable) = Log.e(tag, message, t)

    companion object {
        val a = d()
    }
}

/** [a] the logger, [b] verbose. */
object b_2 {
    var a = d.a
    var b = false

    fun a(tag: String, message: String) = a.a(tag, message)
    fun f(tag: String, message: String) = a.f(tag, message)
    fun c(tag: String, message: String, t: Throwable) = a.c(tag, message, t)
}
