/*
 * Checks that setup leaves a MultiHandler on the channel whose target is the activity, by
 * comparing the BeaconReference reached both ways by identity; the cast fails if another handler
 * is installed.
 */
package com.bondioliepavesi.app

import app.handlers.MultiHandler

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startRegistersMultiHandlerOnTheChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val handler = activity.getBeaconReference().methodChannel.get()!!.handler as MultiHandler
        assertSame(activity.getBeaconReference(), (handler.target as MainActivity).getBeaconReference())
    }
}
