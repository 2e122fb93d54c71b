/*
 * Bundles one region, two observers, an initialized flag and the channel, holding the application
 * and the channel only weakly so this object never keeps them alive.
 */
package beacon

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import app.handlers.MultiHandler

import java.lang.ref.WeakReference

/** What the beacon channel and region observer share: the app, its preferences, the region, its observers and the channel to Dart. */
class BeaconReference(application: Application, channel: W4.o_2) {
    private val applicationReference = WeakReference(application)
    var initialized = false
    val region = c6.k_2("beacon-ref-region")
    val monitorObserver = MultiHandler(0, this)
    val rangeObserver = B4.a_2()
    val methodChannel = WeakReference(channel)

    fun getApplicationReference(): WeakReference<Application> = applicationReference

    /**
     * Opens the private beacon_reference preferences file on each call, and throws
     * NullPointerException once the application has been collected.
     */
    fun getPreferences(): SharedPreferences =
        applicationReference.get()!!.getSharedPreferences("beacon_reference", Context.MODE_PRIVATE)
}
