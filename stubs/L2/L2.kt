// Stand-in for the task library: continuations, a task and its failure wrapper.
package L2

interface a_2 { fun m(task: i_2): Any? }

interface d { fun w(task: i_2) }

abstract class i_2 {
    abstract fun g(): Boolean
    abstract fun e(): Any?
    abstract fun d(): Exception?
}

/** A task: [c] complete, [d] canceled, [e] its result, [f] its failure, all under the lock [a]. */
class r_2 : i_2() {
    val a = Any()
    var c = false
    var d = false
    var e: Any? = null
    var f: Exception? = null

    override fun g(): Boolean = synchronized(a) { c && !d && f == null }
    override fun e(): Any? = synchronized(a) { e }
    override fun d(): Exception? = synchronized(a) { f }

    /** Completes the task with [value]. */
    fun d(value: Any?) = synchronized(a) {
        // This only stores the value and marks the task complete; the task library's completion
        // also notifies listeners and rejects completing twice.
        e = value
        c = true
    }
}

class g(cause: Throwable) : RuntimeException(cause)
