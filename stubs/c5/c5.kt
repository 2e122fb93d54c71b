// Stand-in for Firebase's method channel reply handler and its reply values.
package c5

class h_2(val a: Int, val b: MutableList<Any?>, val c: W4.c_2) {
    fun b(e: Exception?) {
        c.h(listOf(e))
    }
}

class f_2

class e_2
