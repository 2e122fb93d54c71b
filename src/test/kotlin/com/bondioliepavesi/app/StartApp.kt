/*
 * Runs one session end to end: a window around now, monitoring started, the region's state set to
 * 1, then the messages sent to Dart and notification 1 printed. It asserts nothing, so it passes
 * whenever no call throws.
 */
package com.bondioliepavesi.app

import android.app.Notification
import android.app.NotificationManager

import java.time.LocalDateTime

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: launches MainActivity and plays the two hosts that can't be had here, Dart (the
 * channel's other side) and the Bluetooth device (the region's state), then prints what the app did.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reference = activity.getBeaconReference()
        val channel = reference.methodChannel.get()!!
        val now = LocalDateTime.now()
        // The window goes first; BeaconTest shows that state 1 without a window covering now posts
        // nothing.
        channel.invokeMethod("setStampRange", "${now.minusHours(1)}@@${now.plusHours(1)}")
        channel.invokeMethod("startMonitoring", null)
        c6.f_2.j(activity).l(reference.region).a.getValue().value = 1

        println("Sent to Dart: " + channel.sent.map { it.t })
        // getNotification gives null when nothing was posted, and reading its extras then throws.
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(1)
        println("Notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " +
            posted.extras.getCharSequence(Notification.EXTRA_TEXT))
    }
}
