/*
 * Holds one notification channel that q builds and b returns; b throws NullPointerException if q
 * has not run before it.
 */
package A

import android.app.NotificationChannel
import android.app.NotificationManager

/** The beacon notification channel, on which MultiHandler.n posts. */
object a_2 {
    private var channel: NotificationChannel? = null

    fun q() {
        channel = NotificationChannel("beacon-ref-notification-id", "Beacon", NotificationManager.IMPORTANCE_DEFAULT)
    }

    fun b(): NotificationChannel = channel!!
}
