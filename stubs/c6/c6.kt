// Stand-in for the beacon scanning library: manager, parser, region and view model; no Bluetooth device here.
package c6

import android.app.Notification
import android.content.Context
import androidx.lifecycle.w

/**
 * The beacon manager: [i] parsers, [j] region state persistence, [w]/[x] background scan and
 * between-scan periods, [h] monitored and [g] ranged regions. The scanning service is a flag here.
 */
class f_2 private constructor(val a: Context) {
    val i = ArrayList<g>()
    var j = false
    var w = 10000L
    var x = 300000L
    val h = ArrayList<k_2>()
    val g = ArrayList<k_2>()
    var foregroundNotification: Notification? = null
    private var serviceRunning = false
    private val viewModels = HashMap<k_2, o_2>()

    fun m() = serviceRunning

    /** Hands the region lists to the scanning service and starts it. */
    fun c() {
        e6.b_2.a(TAG, "starting the scanning service, monitoring $h, ranging $g")
        serviceRunning = true
    }

    fun t(region: k_2) = synchronized(h) { if (region !in h) h.add(region) }

    fun u(region: k_2) = synchronized(g) { if (region !in g) g.add(region) }

    fun v(region: k_2) = synchronized(h) {
        h.remove(region)
        g6.e_2.b(a).g(region)
    }

    fun w(region: k_2) = synchronized(g) { g.remove(region) }

    /** Stops the scanning service when nothing is monitored or ranged. */
    fun d() {
        if (h.isEmpty() && g.isEmpty()) serviceRunning = false
    }

    fun h(notification: Notification) {
        foregroundNotification = notification
    }

    fun z() = e6.b_2.a(TAG, "background scan period $w ms, between scans $x ms")

    fun l(region: k_2): o_2 = viewModels.getOrPut(region) { o_2() }

    fun p() = false

    fun s() = check(i.isNotEmpty()) { "No beacon parser set" }

    fun b() = e6.b_2.a(TAG, "settings applied, region state persistence $j")

    fun i() {
        if (i.isEmpty()) e6.b_2.f(TAG, "No beacon parser set")
    }

    companion object {
        private const val TAG = "BeaconManager"
        private val instances = HashMap<Context, f_2>()

        fun j(context: Context): f_2 = synchronized(instances) {
            instances.getOrPut(context.applicationContext) { f_2(context.applicationContext) }
        }
    }
}

/** A beacon parser: [i] reads a layout such as "m:2-3=0215,i:4-19,p:24-24" into its terms. */
class g {
    private val terms = ArrayList<String>()

    fun i(layout: String): g {
        for (term in layout.split(",")) {
            // Only m, i, p, d and x terms with an optional hex match pass. So layouts the real
            // beacon parser accepts, such as an s term or a p:3-3:-41 power correction, fail here,
            // and with IllegalArgumentException rather than its BeaconLayoutException.
            require(TERM.matches(term)) { "Cannot parse beacon layout term: $term" }
            terms.add(term)
        }
        return this
    }

    companion object {
        private val TERM = Regex("[mipdx]:\\d+-\\d+(=[0-9a-fA-F]+)?")
    }
}

/** A region, known by its unique id [a]. */
data class k_2(val a: String)

/** The region's view model: [a] its state (1 inside, 0 outside), [b] its ranged beacons. */
class o_2 {
    val a = p_2()
    val b = p_2()
}

/** Live data made on first use. */
class p_2 {
    private var data: w? = null

    fun getValue(): w = data ?: w().also { data = it }
}
