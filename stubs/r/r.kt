// Stand-in for the support library's notification builder.
package r

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

/** [e] title, [f] text, [g] content intent, [v] the notification whose icon is used. */
class m_2(private val context: Context, private val channelId: String) {
    var e: CharSequence? = null
    var f: CharSequence? = null
    var g: PendingIntent? = null
    val v = Notification()
    private var autoCancel = false

    fun c(autoCancel: Boolean) {
        this.autoCancel = autoCancel
    }

    fun a(): Notification = Notification.Builder(context, channelId).setContentTitle(e).setContentText(f)
        .setContentIntent(g).setSmallIcon(v.icon).setAutoCancel(autoCancel).build()

    companion object {
        fun b(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
