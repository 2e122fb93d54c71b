/*
 * Builds the channel before the BeaconReference that keeps it, and only then installs a
 * MultiHandler whose target is this activity; getBeaconReference throws before onCreate, since the
 * field is lateinit.
 */
package com.bondioliepavesi.app

import android.app.Activity
import android.os.Bundle

import app.handlers.MultiHandler

import beacon.BeaconReference

/** The app's start: opens the beacon method channel, whose calls MultiHandler serves. */
class MainActivity : Activity() {
    private lateinit var channel: W4.o_2
    private lateinit var beaconReference: BeaconReference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channel = W4.o_2("beacon")
        beaconReference = BeaconReference(application, channel)
        channel.handler = MultiHandler(0, this)
    }

    fun getBeaconReference(): BeaconReference = beaconReference
}
