// Stand-in for the beacon library's region state persistence, kept in SharedPreferences.
package g6

import android.content.Context

class e_2 private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("region_states", Context.MODE_PRIVATE)
    private val states = HashMap<String, Int>()
    var d = false

    /** Restores the saved region states. */
    fun h() {
        preferences.all.forEach { (region, state) -> if (state is Int) states[region] = state }
    }

    /** Forgets the saved state of [region]. */
    fun g(region: c6.k_2) {
        states.remove(region.a)
        preferences.edit().remove(region.a).commit()
    }

    companion object {
        private val instances = HashMap<Context, e_2>()

        fun b(context: Context): e_2 = synchronized(instances) {
            instances.getOrPut(context.applicationContext) { e_2(context.applicationContext) }
        }
    }
}
