// Stand-in for androidx.lifecycle's observer and live data.
package androidx.lifecycle

interface x_2 { fun n(o: Any?) }

class w {
    private val observers = ArrayList<x_2>()

    /** Setting the value hands it to every observer. */
    var value: Any? = null
        set(v) {
            field = v
            // Unlike LiveData, there is no main-thread check, and inactive observers are notified
            // too.
            observers.toList().forEach { it.n(v) }
        }

    fun c(observer: x_2) {
        if (observer !in observers) observers.add(observer)
    }
}
