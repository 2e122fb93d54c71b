/*
 * Helpers for a notification and its channel: the Notification.Builder that c makes gets its
 * channel id through v, and w gives a channel its fixed description.
 */
package N1

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context

/** Notification helpers. */
object a_2 {
    fun c(context: Context?): Notification.Builder = Notification.Builder(context)

    fun w(channel: NotificationChannel) {
        channel.description = "Notifiche beacon"
    }

    fun v(builder: Notification.Builder, channelId: String) {
        builder.setChannelId(channelId)
    }
}
