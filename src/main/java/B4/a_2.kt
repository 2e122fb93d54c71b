/*
 * Writes each value passed to n, null included, to the debug log under one fixed tag.
 */
package B4

import android.util.Log

import androidx.lifecycle.x_2

/** The range observer: logs the ranged beacons. */
class a_2 : x_2 {
    override fun n(o: Any?) {
        Log.d("BeaconReference", "ranged beacons: $o")
    }
}
