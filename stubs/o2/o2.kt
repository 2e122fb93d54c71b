// Stand-in for the task library's preconditions.
package o2

object z_2 {
    fun i(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
