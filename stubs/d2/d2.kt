// Stand-in for the transport runtime's SQLite event store, its clock and its config.
package d2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

fun interface a_2 { fun r(): Long }

/** [d] the max event age in ms. */
class b_2(val d: Long)

class h_2(context: Context, val t: a_2, val v: b_2) : SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, " +
            "events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(t.r()))
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT NOT NULL, priority INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun a(): SQLiteDatabase = writableDatabase

    /** Adds [count] to the dropped count of [logSource] for [reason]. */
    fun e(count: Int, reason: Z1.c_2, logSource: String) {
        a().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) " +
            "DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf<Any>(logSource, reason.a, count))
    }

    /** Runs [fn] on the database inside a transaction. */
    fun c(fn: T1.e_2): Any? {
        val db = a()
        db.beginTransaction()
        try {
            val result = fn.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        fun h(cursor: Cursor, fn: T1.e_2): Any? = cursor.use { fn.apply(it) }
    }
}
