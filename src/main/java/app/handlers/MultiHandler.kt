/*
 * Routes callbacks from many interfaces through one class, where the integer kind fixed at
 * construction picks the task and the untyped target is cast to whatever that task needs. A kind
 * paired with the wrong target type fails with ClassCastException at the first cast. The tasks
 * include forwarding values to listeners and stats, queuing samples, encoding events to bytes,
 * posting gzip JSON over HTTP, and SQLite maintenance of event tables. It also unpacks message
 * replies, notifies on beacon region entry and handles method-channel commands for beacon
 * monitoring. The beacon path shares preferences: q stores StampRagne, MultipleRecordingTimeSpan
 * and LastStamp, n reads them to decide whether to notify, and NotificationFromBeacon is set by n
 * and consumed by checkBeaconNotification.
 */
package app.handlers

import C0.v_2

import L2.r_2

import N2.F_2

import N4.t_2

import S3.H_2
import S3.J_2
import S3.o_2

import T1.e_2

import V1.u_2

import W3.O_2
import W3.P_2

import W4.n_2

import X.A_2
import X.D_2
import X.G_2
import X.y_2

import a0.w

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log

import androidx.lifecycle.x_2

import beacon.BeaconReference

import c2.k_2

import com.bondioliepavesi.app.MainActivity
import com.bondioliepavesi.app.R

import e0.g
import e0.z_2

import f0.j_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONException
import org.json.JSONObject

import u0.s_2

/**
 * Implements several callback interfaces; callbacks that serve more than one task pick it by [kind].
 */
class MultiHandler(val kind: Int, val target: Any) : C0.h_2, x_2, n_2, L2.a_2, L2.d, W4.c_2, e_2, a0.c_2, e2.b_2, a0.h_2 {

    /**
     * The owner argument is dropped; only kind and target are kept.
     */
    constructor(owner: f0.a_2, target: Any, kind: Int) : this(kind, target)

    /**
     * Always uses kind 29 and keeps only target, dropping owner, info, error and flag; kind 29
     * reaches the else branch of a, which copies target's s into j_2.v.
     */
    constructor(owner: f0.a_2, info: s_2, target: r0.g, error: IOException, flag: Boolean) : this(29, target)

    /**
     * Kinds 20 to 25 pass target to a method on the G_2 argument, while 27, 28 and every other
     * kind write into the j_2 argument instead.
     */
    override fun a(o: Any?) {
        when(kind) {
            20 -> (o as G_2).z(target as y_2)
            21 -> (o as G_2).h(target as X.c_2)
            22 -> (o as G_2).g(target as Z.c_2)
            // Unlike kind 20, this passes the nested field a.c0 of the target rather than the
            // target itself.
            23 -> (o as G_2).z((target as z_2).a.c0)
            24 -> (o as G_2).A(target as A_2)
            25 -> (o as G_2).o(target as List<D_2>)
            27 -> {
                val stats = o as j_2
                // Both fields are added to, not replaced, so delivering the same target twice
                // counts its g and e twice.
                stats.x = stats.x + (target as g).g

                stats.y = stats.y + (target as g).e
            }
            // Overwrites n, so only the last target delivered with kind 28 remains.
            28 -> (o as j_2).n = (target as D_2)
            else -> (o as j_2).v = (target as r0.g).s
        }
    }

    /**
     * Kind 11 turns the sample into a queue entry; every other kind hands the sample unchanged to
     * an F_2 target.
     */
    override fun accept(o: Any?) {
        val sample = o as Z0.a_2
        when(kind) {
            11 -> {
                val queue = (target as Z0.h_2);
                // The entry's bytes come from the sample's c and a fields, and the sample's b
                // becomes the entry's key.
                val bytes = U.h_2.o(sample.c, sample.a);
                val entry = Z0.g(sample.b, bytes);

                // The entry is always added to queue.c before the check below, so it is kept even
                // when it is not passed to queue.b.
                queue.c.add(entry);

                // queue.b receives the entry when queue.j holds that exact constant or when the
                // sample's b is at or past queue.j; with j = 100, b = 100 passes, while b = 99 is
                // only stored.
                if (queue.j == -9223372036854775807L ||
                    (sample.b >= queue.j)) {
                    queue.b(entry);
                }
            }
            else -> (target as F_2).a(sample)
        }
    }

    /**
     * Serializes the event to text through P_2.b.t and returns it as UTF-8 bytes; the log line is
     * the same for every event.
     */
    override fun apply(o: Any?): Any? {
        val event = o as O_2
        var json = P_2.b.t(event);
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
        return json.toByteArray(Charsets.UTF_8);
    }

    /**
     * Posts the request body as gzip-compressed JSON and maps the outcome to a result: 500 when
     * the host can't be reached, 400 when writing the body fails, the redirect code with the
     * Location URL for 301, 302 and 307, any other non-200 code alone, and 200 with a value read
     * from the body. Failures after the body is written, such as in getResponseCode or reading the
     * reply, propagate as IOException.
     */
    @Throws(IOException::class)
    fun b(request: B4.d): U1.b_2 {
        var backend = target as U1.c_2;
        val tag = f_2.o("CctTransportBackend");
        val url = request.t

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }

        var connection = url.openConnection() as HttpURLConnection;
        // The connect timeout is a fixed 30000 ms, while the read timeout comes from the backend's
        // g_2.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.g_2);
        connection.setDoOutput(true);
        // Redirects are not followed, so the 301, 302 and 307 responses reach the code below,
        // which hands back their Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"));
        // The body is always gzip-compressed to match this header; Accept-Encoding only asks for
        // gzip, and the reply is decompressed below only when the server says so.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        // The key header is sent only when the request carries a non-null key.
        val apiKey = request.v
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // The nested use blocks close the gzip stream before the connection stream, which
            // finishes the compressed data before getResponseCode sends the request.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    val encoder = backend.a
                    val body = request.u
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val config = encoder.t
                    // The JSON writer takes the buffered writer plus the four settings from the
                    // encoder's t; the flush at the end must come before the use blocks close the
                    // streams, so that buffered text reaches the gzip stream.
                    val jsonWriter = H3.e_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.h(body)
                    jsonWriter.j()
                    jsonWriter.b.flush()
                }
            }
        }
        catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so these
            // catches must stay above the general IOException catch, or unreachable hosts would be
            // reported as 400 instead of 500.
            f_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return U1.b_2(500, null, 0L)
        }
        catch (e: UnknownHostException) {
            f_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return U1.b_2(500, null, 0L)
        }
        catch (e: F3.b_2) {
            f_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return U1.b_2(400, null, 0L)
        }
        catch (e: IOException) {
            f_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return U1.b_2(400, null, 0L)
        }

        // This call is outside the try, so any IOException it raises goes to the caller instead of
        // being mapped to a status.
        val responseCode = connection.getResponseCode();

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", responseCode));
        }

        f_2.f("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        f_2.f("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));

        // Only these three codes are treated as redirects; for example a 404 returns code 404 with
        // a null URL and 0.
        if ((responseCode != 302) && (responseCode != 301) && (responseCode != 307)) {
            if (responseCode != 200) {
                return U1.b_2(responseCode, null, 0L)
            }

            connection.getInputStream().use { inputStream ->
                var responseStream = if ("gzip" == connection.getHeaderField("Content-Encoding"))
                    GZIPInputStream(inputStream)
                else
                    inputStream;

                responseStream.use { stream ->
                    val result = u_2.a(BufferedReader(InputStreamReader(stream))).a

                    return U1.b_2(responseCode, null, result)
                }
            }
        }

        // Only 301, 302 and 307 reach this line, and the result carries the new address from the
        // Location header.
        return U1.b_2(responseCode, URL(connection.getHeaderField("Location")), 0L)
    }

    /**
     * Kind 14 reads the dropped-event counts, 15 purges old events and returns how many were
     * deleted, 16 clears the dropped counts and stamps the upload time, and every other kind hands
     * each stored transport context to the uploader.
     */
    override fun c(): Any? {
        when (kind) {
            14 -> {
                var store = (target as d2.h_2);
                // The builder fields are reset before the query, and the row callback o_2 receives
                // the store, the map and this builder.
                var builder = S3.y_2(12, false);

                builder.u = null;
                builder.v_3 = ArrayList();
                builder.w_2 = null;
                builder.t = "";

                var map = HashMap<String, Int>();
                val db = store.a();
                // setTransactionSuccessful runs only after the cursor is handled, so if that
                // throws, the transaction ends in finally without being marked successful.
                db.beginTransaction();

                return try {
                    val metrics = d2.h_2.h(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        o_2(store, map, builder, 4)
                    ) as Z1.a_2?
                    db.setTransactionSuccessful()
                    metrics
                } finally {
                    db.endTransaction()
                }
            }
            15 -> {
                var store = (target as d2.h_2);
                // The cutoff is the store clock's r() minus v.d; with r() = 10000 and d = 3000,
                // rows with timestamp_ms below 7000 are counted and then deleted.
                val cutoff = store.t.r() - store.v.d;
                val db = store.a();
                db.beginTransaction();

                val deleted = try {
                    val args = arrayOf(cutoff.toString());
                    // Counts per transport_name are recorded as MESSAGE_TOO_OLD before the delete,
                    // inside the same transaction, so the recorded drops and the deleted rows
                    // commit or roll back together.
                    val cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)

                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.e(count, Z1.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }

                    // The same argument array is used, so the delete targets exactly the rows
                    // counted above, and its row count becomes the return value.
                    val count = db.delete("events", "timestamp_ms < ?", args)
                    db.setTransactionSuccessful()
                    count
                } finally {
                    db.endTransaction()
                }

                return deleted;
            }
            16 -> {
                val store = (target as k_2).i
                val db = store.a()
                db.beginTransaction()

                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();

                    // The timestamp is a number concatenated into the SQL; both statements share
                    // one transaction, so the clearing and the new upload time commit together.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.t.r()).execute();
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null;
            }
            else -> {
                val uploader = target as c2.l_2;
                val store = uploader.b;

                // Every transport context returned by the store is passed to uploader.c.a with 1
                // and false.
                for (transportContext in store.c(W0.m_2(14)) as Iterable<W1.j_2>) {
                    uploader.c.a(transportContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Multiplies before dividing to keep precision: value 2,000,000 with e = 44,100 gives 88,200,
     * which is then passed to w.j with 0 and source.j minus 1.
     */
    override fun f(value: Long): Long {
        val source = (target as v_2);
        return w.j(((value *( source.e)) / 1000000L), 0L,  (( source.j) - 1L));
    }

    /**
     * handled stays false for a null reply and for a JSON reply that lacks a boolean handled key,
     * because getBoolean throws JSONException, which is only logged.
     */
    override fun h(reply: Any?) {
        var handled = false;

        if (reply != null) {
            try {
                val json = reply as JSONObject
                handled = json.getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        ((target as MultiHandler).target as t_2).e(handled);
    }

    @Throws(IOException::class)
    override fun m(task: L2.i_2): Any? {
        val completedTask = (task as r_2);
        val response = synchronized(completedTask.a) {
            o2.z_2.i("Task is not yet complete", completedTask.c)
            if (completedTask.d) {
                throw CancellationException("Task is already canceled.")
            }
            if (IOException::class.java.isInstance(completedTask.f)) {
                throw IOException::class.java.cast(completedTask.f);
            }
            val failure = completedTask.f
            if (failure != null) {
                throw L2.g(failure);
            }
            completedTask.e
        }

        // The reply is checked in a fixed order: null gives SERVICE_NOT_AVAILABLE, then
        // registration_id is returned, then unregistered, then error maps RST to INSTANCE_ID_RESET
        // and any other error text to an IOException with that text.
        val message = response as Bundle?

        if (message == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var result = message.getString("registration_id")
        if (result != null) {
            return result
        }
        result = message.getString("unregistered")
        if (result != null) {
            return result
        }
        val error = message.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // With none of the expected keys present, the reply is logged with a fresh Throwable so
        // the stack trace shows where it came from.
        Log.w("FirebaseMessaging", "Unexpected response: $message", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Region state 0 means the device left the region and 1 means it entered; any other value does
     * nothing.
     */
    override fun n(o: Any?) {
        val state = o as Int
        val beaconReference = target as BeaconReference
        when(state) {
            0 -> {
                Log.d("BeaconReference", "outside");
                try {
                    // The safe call skips the channel when its weak reference is empty, and any
                    // exception from the call is only logged.
                    beaconReference.methodChannel.get()?.a("outBeacon", "out", null)
                } catch (e: Exception) {
                    Log.d("BeaconReference", "exception", e)
                }

                // Removing the marker on exit means checkBeaconNotification reports nothing for an
                // entry the device has since left.
                beaconReference.getPreferences().edit().remove("NotificationFromBeacon").commit();
            }
            1 -> {
                Log.d("BeaconReference", "inside");
                try {
                    if (beaconReference.methodChannel.get() != null) {
                        beaconReference.methodChannel.get()!!.a("foundBeacon", "found", null)
                    }
                } catch (e: Exception) {
                    Log.d("BeaconReference", "exception", e)
                }

                // Ranges are stored as one string joined with "@@", and each part is parsed as
                // ISO-8601 local date-time text. With none stored there is nothing to check.
                var storedStampRanges = beaconReference.getPreferences().getString("StampRagne", "").toString();
                var listStampRanges = if (storedStampRanges.isEmpty()) listOf() else storedStampRanges.split("@@").toList()
                // Entries alternate between the start and the end of each stamp range; an unpaired
                // last start ends the loop.
                for (i in 0..listStampRanges.size - 1 step 2) {
                    // start is parsed before the pair check, so even an unpaired last entry must
                    // be valid date-time text or the parse throws; with "a@@b@@c" the pair (a, b)
                    // is checked, then c is parsed and the loop breaks.
                    var start = LocalDateTime.parse(listStampRanges[i])

                    if (listStampRanges.size < i + 2) {
                        break
                    }

                    var end = LocalDateTime.parse(listStampRanges[i + 1]);
                    val now = LocalDateTime.now()

                    // Both bounds are strict, so a time exactly at start or end does not count as
                    // inside the range.
                    if (now.isAfter(start) && now.isBefore(end)) {
                        // The time span is in minutes, with a default of 5 when q has never stored
                        // one.
                        var timeSpan = beaconReference.getPreferences().getInt("MultipleRecordingTimeSpan", 5)
                        var timeLast = Date(beaconReference.getPreferences().getLong("LastBeaconNotification", -1471228928));
                        var lastStamp = Date(beaconReference.getPreferences().getLong("LastStamp", -1471228928));
                        var timeNow = Date();

                        Log.d("BeaconReference", timeSpan.toString())
                        Log.d("BeaconReference", timeLast.toString())
                        Log.d("BeaconReference", lastStamp.toString())
                        Log.d("BeaconReference", timeNow.toString())

                        val diff = timeNow.getTime() - timeLast.getTime()
                        // Integer division truncates: a gap of 119,999 ms counts as 1 minute.
                        val minutesFromLastNotification = diff / 1000 / 60

                        val stampDiff = timeNow.getTime() - lastStamp.getTime()
                        val minutesFromLastStamp = stampDiff / 1000 / 60

                        // Skips when the last notification was under a minute ago or the last
                        // stamp is within timeSpan minutes; with timeSpan 5, a stamp 3 minutes ago
                        // skips. Once a range notifies, LastBeaconNotification is now, so a later
                        // overlapping range in the same call is skipped.
                        if (minutesFromLastNotification < 1 || minutesFromLastStamp < timeSpan) {
                            continue
                        }

                        // The marker is stored before the notification is posted, so
                        // checkBeaconNotification can forward it when the app is opened.
                        beaconReference.getPreferences().edit().putString("NotificationFromBeacon", "found").commit()

                        beaconReference.getPreferences().edit().putLong("LastBeaconNotification", timeNow.time).commit()

                        // The application reference is dereferenced with !!, so a cleared
                        // reference throws NullPointerException here.
                        val builder: r.m_2 =
                            r.m_2(beaconReference.getApplicationReference().get()!!, "beacon-ref-notification-id")
                        builder.e = r.m_2.b("Acme Staff")
                        builder.f = r.m_2.b("Clicca qui per timbrare")
                        builder.v.icon = R.drawable.ic_notification
                        builder.c(true)

                        val intent = Intent(beaconReference.getApplicationReference().get()!!, MainActivity::class.java)
                        val contentIntent: PendingIntent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // FLAG_CANCEL_CURRENT with request code 100 replaces any earlier
                            // pending intent for this notification.
                            contentIntent =
                                PendingIntent.getActivity(beaconReference.getApplicationReference().get()!!, 100, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
                        } else {
                            contentIntent =
                                PendingIntent.getActivity(beaconReference.getApplicationReference().get()!!, 100, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
                        }
                        builder.g = contentIntent

                        val notificationManager =
                            beaconReference.getApplicationReference().get()!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
                        // A fixed id means each new notification replaces the previous one instead
                        // of stacking.
                        val id = 1
                        notificationManager.notify(id, builder.a())
                    }
                }
            }
        }
    }

    /**
     * Dispatches method-channel calls by the name in call.t; names that match no branch do
     * nothing.
     */
    override fun q(call: P4.a_2, result: A4.b_2) {
        val activity = target as MainActivity
        Log.d("MainActivity", call.t);
        if (call.t == "startMonitoring") {
            val beaconReference = activity.getBeaconReference()
            // The flag is set before the setup, so later startMonitoring calls skip it and go
            // straight to starting monitoring and ranging.
            if (!beaconReference.initialized) {
                beaconReference.initialized = true
                Log.d("BeaconReference", "init")
                val beaconManager = c6.f_2.j(beaconReference.getApplicationReference().get()!!)
                e6.b_2.a = e6.d.a
                e6.b_2.b = false
                val parsers = beaconManager.i
                // The parser list is cleared first, so after this only the single layout added
                // below is used.
                parsers.clear()
                val parser = c6.g()
                parser.i("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
                parsers.add(parser)
                beaconManager.s()
                e6.b_2.a("BeaconManager", "API setRegionStatePerisistenceEnabled true")
                beaconManager.j = true
                // The persistence object's d flag is checked and set under its own lock, so h runs
                // at most once for it.
                if (!beaconManager.p()) {
                    val persistence = g6.e_2.b(beaconManager.a)
                    synchronized(persistence) {
                        if (!persistence.d) {
                            persistence.d = true
                            persistence.h()
                        }
                    }
                }
                beaconManager.b()
                // The foreground notification, its channel and the scan periods are set up only
                // when m() returns false.
                if (!beaconManager.m()) {
                    Log.d("BeaconReference", "set services")
                    val builder = N1.a_2.c(beaconReference.getApplicationReference().get())
                    builder.setSmallIcon(R.drawable.ic_notification)
                    builder.setContentTitle("Monitoraggio beacons attivo Acme")
                    val intent = Intent(beaconReference.getApplicationReference().get()!!, MainActivity::class.java)
                    builder.setContentIntent(
                        PendingIntent.getActivity(beaconReference.getApplicationReference().get()!!, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    )
                    A.a_2.q()
                    val channel = A.a_2.b()
                    N1.a_2.w(channel)
                    val notificationManager =
                        beaconReference.getApplicationReference().get()!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                    N1.a_2.v(builder, channel.getId())
                    try {
                        c6.f_2.j(beaconReference.getApplicationReference().get()!!).h(builder.build())
                    } catch (e: Exception) {
                        Log.d("BeaconReference", "exception", e)
                    }
                    // Scan periods are reapplied only when one of them changed.
                    var periodsChanged = false
                    // Example: with x at 1100 and w already at 500, only x changes to 5000, and
                    // z() then runs once.
                    if (beaconManager.x != 5000L) {
                        e6.b_2.a("BeaconManager", "API setBackgroundBetweenScanPeriod 5000")
                        beaconManager.x = 5000L
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            e6.b_2.f("BeaconManager",
                                "Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes")
                        }
                        periodsChanged = true
                    }
                    if (beaconManager.w != 500L) {
                        e6.b_2.a("BeaconManager", "API setBackgroundScanPeriod 500")
                        beaconManager.w = 500L
                        periodsChanged = true
                    }
                    if (periodsChanged) {
                        beaconManager.z()
                    }
                    // Both observers of the reference are attached to the two values that l
                    // returns for the region.
                    val regionViewModel = beaconManager.l(beaconReference.region)
                    regionViewModel.a.getValue().c(beaconReference.monitorObserver)
                    regionViewModel.b.getValue().c(beaconReference.rangeObserver)
                }
            }

            val monitoringManager = c6.f_2.j(beaconReference.getApplicationReference().get()!!)
            val region = beaconReference.region
            e6.b_2.a("BeaconManager", "API startMonitoring $region")
            // When m() is true, monitoring starts directly and a RemoteException is only logged;
            // otherwise the region is queued in h and c() is called.
            monitoringManager.i()
            if (monitoringManager.m()) {
                try {
                    monitoringManager.t(region)
                } catch (e: RemoteException) {
                    e6.b_2.c("BeaconManager", "Failed to start monitoring", e)
                }
            } else {
                synchronized(monitoringManager.h) {
                    // Removing before adding keeps one entry for the region even when
                    // startMonitoring is called repeatedly.
                    monitoringManager.h.remove(region)
                    monitoringManager.h.add(region)
                }
                monitoringManager.c()
            }

            // Ranging follows the same pattern as monitoring, using the g set and u instead of h
            // and t.
            val rangingManager = c6.f_2.j(beaconReference.getApplicationReference().get()!!)
            val rangingRegion = beaconReference.region
            e6.b_2.a("BeaconManager", "API startRangingBeacons $rangingRegion")
            e6.b_2.a("BeaconManager", "startRanging")
            rangingManager.i()
            if (rangingManager.m()) {
                try {
                    rangingManager.u(rangingRegion)
                } catch (e: RemoteException) {
                    e6.b_2.c("BeaconManager", "Failed to start ranging", e)
                }
            } else {
                synchronized(rangingManager.g) {
                    rangingManager.g.remove(rangingRegion)
                    rangingManager.g.add(rangingRegion)
                }
                rangingManager.c()
            }
        } else if (call.t == "stopMonitoring") {
            val beaconReference = activity.getBeaconReference()

            val monitoringManager = c6.f_2.j(beaconReference.getApplicationReference().get()!!)
            val region = beaconReference.region
            e6.b_2.a("BeaconManager", "API stopMonitoring $region")
            // Stopping mirrors starting: v is called directly when m() is true; otherwise the
            // region is removed from h and also handed to the persistence object's g.
            monitoringManager.i()
            if (monitoringManager.m()) {
                try {
                    monitoringManager.v(region)
                } catch (e: RemoteException) {
                    e6.b_2.c("BeaconManager", "Failed to stop monitoring", e)
                }
            } else {
                synchronized(monitoringManager.h) {
                    monitoringManager.h.remove(region)
                    g6.e_2.b(monitoringManager.a).g(region)
                }
            }

            val rangingManager = c6.f_2.j(beaconReference.getApplicationReference().get()!!)
            val rangingRegion = beaconReference.region
            e6.b_2.a("BeaconManager", "API stopRangingBeacons $rangingRegion")
            e6.b_2.a("BeaconManager", "stopRangingBeacons")
            rangingManager.i()
            if (rangingManager.m()) {
                try {
                    rangingManager.w(rangingRegion)
                } catch (e: RemoteException) {
                    e6.b_2.c("BeaconManager", "Cannot stop ranging", e)
                }
            } else {
                synchronized(rangingManager.g) {
                    rangingManager.g.remove(rangingRegion)
                }
            }
            // d() is called for ranging in both branches, while monitoring has no matching call
            // after it.
            rangingManager.d()
        } else if (call.t == "checkBeaconNotification") {
            // The marker is forwarded and then removed, so each beacon notification is reported to
            // the channel once.
            if ((activity.getBeaconReference().getPreferences().getString("NotificationFromBeacon", "").toString() != "")) {
                val beaconReference = activity.getBeaconReference()
                try {
                    beaconReference.methodChannel.get()?.a("fromBeaconNotification", "", null)
                } catch (e: Exception) {
                    Log.d("BeaconReference", "exception", e)
                }
                beaconReference.getPreferences().edit().remove("NotificationFromBeacon").commit()
            }
        } else if (call.t == "setMultipleRecordingTimeSpan") {
            val beaconReference = activity.getBeaconReference()
            // The argument must be integer text or toInt throws NumberFormatException; n reads the
            // stored value as minutes.
            var timespan = call.u_3.toString().toInt();

            beaconReference.getPreferences().edit().putInt("MultipleRecordingTimeSpan", timespan).commit()
        } else if (call.t == "setLastStamp") {
            // The last stamp is stored as epoch milliseconds, and n compares it with the current
            // time.
            activity.getBeaconReference().getPreferences().edit().putLong("LastStamp", Date().getTime()).commit()
        } else if (call.t == "setStampRange") {
            val beaconReference = activity.getBeaconReference()
            // The string is stored as it is; n later splits it on "@@" and parses each part as
            // date-time text, so any other format makes n throw.
            var stampRange = call.u_3.toString()

            beaconReference.getPreferences().edit().putString("StampRagne", stampRange).commit()
        }
    }

    /**
     * Kinds 5, 6 and 7 act on the target regardless of the task's outcome, while kind 18 and every
     * other kind report the task to a c5.h_2 handler.
     */
    override fun w(task: L2.i_2) {
        when (kind) {
            5 -> {
                val intent = target as Intent;
                H_2.b(intent)
            }
            6 -> {
                val pending = target as J_2;
                pending.b.d(null)
            }
            7 -> {
                val future = target as ScheduledFuture<*>;
                // Passing false cancels the scheduled future without interrupting it if it is
                // already running.
                future.cancel(false);
            }
            18 -> {
                val handler = target as c5.h_2;
                // When task.g() is true, a value is inserted at index 0 of the handler's list and
                // the list is passed to handler.c.h; otherwise task.d() is passed to handler.b.
                if (task.g()) {
                    when(handler.a) {
                        0 -> {
                            val results = handler.b;
                            // add(0, ...) shifts existing entries right, so [x] becomes [null, x];
                            // for kind 18 the inserted value is always null whatever handler.a is.
                            results.add(0, null)
                            handler.c.h(results);
                        }
                        1 -> {
                            val results = handler.b;
                            results.add(0, null)
                            handler.c.h(results);
                        }
                        else -> {
                            val results = handler.b;
                            results.add(0, null)
                            handler.c.h(results);
                        }
                    }
                }
                else {
                    handler.b(task.d());
                }
            }
            else -> {
                val handler = target as c5.h_2;
                if (task.g()) {
                    val value = task.e()
                    // The task's value is cast by handler.a: 3 expects c5.f_2, 4 expects a list,
                    // and any other value expects c5.e_2, so a value of another type throws
                    // ClassCastException.
                    when(handler.a) {
                        3 -> {
                            val results = handler.b;
                            results.add(0, value as c5.f_2)
                            handler.c.h(results);
                        }
                        4 -> {
                            val results = handler.b;
                            results.add(0, value as List<Any?>?)
                            handler.c.h(results);
                        }
                        else -> {
                            val results = handler.b;
                            results.add(0, value as c5.e_2)
                            handler.c.h(results);
                        }
                    }
                }
                else {
                    handler.b(task.d());
                }
            }
        }
    }

}
