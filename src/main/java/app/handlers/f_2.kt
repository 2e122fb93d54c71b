/*
 * Logs errors and one-argument formatted debug messages under tags that o cuts to 23 characters,
 * so a 30-character tag keeps only its first 23.
 */
package app.handlers

import android.util.Log

/** Logging helper of the transport backend. */
object f_2 {
    /** The tag passed to Log.isLoggable, which takes at most 23 characters. */
    fun o(tag: String): String = tag.take(23)

    fun h(tag: String, message: String, e: Throwable) {
        Log.e(o(tag), message, e)
    }

    fun f(tag: String, format: String, arg: Any?) {
        Log.d(o(tag), String.format(format, arg))
    }
}
