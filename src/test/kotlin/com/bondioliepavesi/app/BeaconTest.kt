/*
 * Launches MainActivity through Robolectric, then plays the other side of the channel with
 * invokeMethod and the device with regionState. What the app did is read back from channel.sent,
 * the beacon_reference preferences, the manager that c6.f_2.j gives for the activity, and the
 * notifications in Robolectric's NotificationManager shadow. Windows are built from the test's
 * start time, so aroundNow holds the moment each test runs.
 */
package com.bondioliepavesi.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import java.time.LocalDateTime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Dart's calls through MainActivity's channel, the device's region state through its live data. */
@RunWith(RobolectricTestRunner::class)
class BeaconTest {
    private lateinit var activity: MainActivity
    private lateinit var channel: W4.o_2
    private lateinit var manager: c6.f_2
    private val now = LocalDateTime.now()
    /**
     * Start and end are joined by @@ as LocalDateTime text; longer strings repeat the pattern, as
     * the unpaired-start test shows.
     */
    private val aroundNow = "${now.minusHours(1)}@@${now.plusHours(1)}"

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        channel = activity.getBeaconReference().methodChannel.get()!!
        manager = c6.f_2.j(activity)
    }

    private fun prefs() = activity.getBeaconReference().getPreferences()
    private fun region() = activity.getBeaconReference().region
    private fun regionState(state: Int) {
        manager.l(region()).a.getValue().value = state
    }
    private fun sent() = channel.sent.map { it.t }
    private fun notificationManager() = activity.getSystemService(NotificationManager::class.java)!!
    private fun notifications() = shadowOf(notificationManager()).allNotifications

    @Test
    fun startMonitoringSetsUpOnceAndMonitorsTheRegion() {
        channel.invokeMethod("startMonitoring", null)
        assertEquals(1, manager.i.size)
        assertTrue(manager.j)
        assertEquals(500L, manager.w)
        assertEquals(5000L, manager.x)
        val foreground = manager.foregroundNotification!!
        assertEquals(2131165302, foreground.smallIcon.resId)
        assertEquals(MainActivity::class.java.name, shadowOf(foreground.contentIntent).savedIntent.component!!.className)
        assertEquals("beacon-ref-notification-id", foreground.channelId)
        // The id is the same one A.a_2.q uses, and the channel must really be registered with
        // NotificationManager, not only named on the notification.
        assertNotNull(notificationManager().getNotificationChannel(foreground.channelId))
        assertTrue(manager.m())

        // After a second start the region is expected once in each list, not twice.
        channel.invokeMethod("startMonitoring", null)
        channel.invokeMethod("setStampRange", aroundNow)
        assertEquals(listOf(region()), manager.h)
        assertEquals(listOf(region()), manager.g)
        regionState(1)
        assertEquals(listOf("foundBeacon"), sent())
    }

    @Test
    fun stopMonitoringDropsTheRegionAndStopsScanning() {
        channel.invokeMethod("startMonitoring", null)
        val states = activity.getSharedPreferences("region_states", Context.MODE_PRIVATE)
        // commit() writes at once, so the stored state exists before stopMonitoring is expected to
        // remove it.
        states.edit().putInt(region().a, 1).commit()
        channel.invokeMethod("stopMonitoring", null)
        assertTrue(manager.h.isEmpty() && manager.g.isEmpty())
        assertFalse(states.contains(region().a))
        assertFalse(manager.m())
    }

    @Test
    fun regionLeftTellsDartAndClearsTheFlag() {
        channel.invokeMethod("startMonitoring", null)
        prefs().edit().putString("NotificationFromBeacon", "found").commit()
        // State 0 needs no window: monitoring alone is enough for outBeacon and for clearing the
        // flag.
        regionState(0)
        assertEquals(listOf("outBeacon"), sent())
        assertFalse(prefs().contains("NotificationFromBeacon"))
    }

    @Test
    fun regionEnteredInsideARangePostsTheNotification() {
        channel.invokeMethod("setStampRange", aroundNow)
        channel.invokeMethod("setMultipleRecordingTimeSpan", 5)
        channel.invokeMethod("startMonitoring", null)
        regionState(1)
        assertEquals(listOf("foundBeacon"), sent())
        val posted = shadowOf(notificationManager()).getNotification(1)
        assertEquals("Acme Staff", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Clicca qui per timbrare", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // FLAG_AUTO_CANCEL removes the notification when the user taps it, and the tap opens
        // MainActivity.
        assertTrue(posted.flags and Notification.FLAG_AUTO_CANCEL != 0)
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertEquals("found", prefs().getString("NotificationFromBeacon", null))
        assertTrue(prefs().contains("LastBeaconNotification"))
    }

    @Test
    fun regionEnteredPostsNothingOutsideRangesOrTooSoon() {
        channel.invokeMethod("startMonitoring", null)
        // Every state 1 in this test sends a message to Dart, five in all, while only one of them
        // posts a notification.
        regionState(1)
        assertTrue(notifications().isEmpty())
        // This window starts an hour after now, so it doesn't contain the current time and nothing
        // is posted.
        channel.invokeMethod("setStampRange", "${now.plusHours(1)}@@${now.plusHours(2)}")
        regionState(1)
        assertTrue(notifications().isEmpty())

        channel.invokeMethod("setStampRange", aroundNow)
        // After setLastStamp with null, a state 1 still posts nothing while LastStamp is stored.
        channel.invokeMethod("setLastStamp", null)
        regionState(1)
        assertTrue(notifications().isEmpty())

        // Once LastStamp is removed the first state 1 posts and the immediate second does not,
        // leaving one notification.
        prefs().edit().remove("LastStamp").commit()
        regionState(1)
        regionState(1)
        assertEquals(1, notifications().size)
        assertEquals(5, sent().size)
    }

    @Test
    fun anUnpairedLastStartEndsTheRangeLoop() {
        channel.invokeMethod("startMonitoring", null)
        // Three @@ items: a window around now, then a lone start three hours back; one
        // notification shows the odd item neither throws nor hides the match.
        channel.invokeMethod("setStampRange", "$aroundNow@@${now.minusHours(3)}")
        regionState(1)
        assertEquals(1, notifications().size)
    }

    @Test
    fun checkBeaconNotificationReportsTheFlagOnce() {
        channel.invokeMethod("checkBeaconNotification", null)
        assertTrue(sent().isEmpty())
        prefs().edit().putString("NotificationFromBeacon", "found").commit()
        // The first call with the flag sends fromBeaconNotification and removes the flag, so the
        // second call sends nothing.
        channel.invokeMethod("checkBeaconNotification", null)
        channel.invokeMethod("checkBeaconNotification", null)
        assertEquals(listOf("fromBeaconNotification"), sent())
        assertFalse(prefs().contains("NotificationFromBeacon"))
    }

    @Test
    fun setMultipleRecordingTimeSpanStoresAnInteger() {
        channel.invokeMethod("setMultipleRecordingTimeSpan", 7)
        assertEquals(7, prefs().getInt("MultipleRecordingTimeSpan", 0))
        // invokeMethod lets the handler's NumberFormatException through to the caller for text
        // that isn't a number.
        assertThrows(NumberFormatException::class.java) { channel.invokeMethod("setMultipleRecordingTimeSpan", "seven") }
    }
}
