// Stand-in for the transport runtime's read of every stored transport context.
package W0

import android.database.sqlite.SQLiteDatabase

class m_2(kind: Int) : T1.e_2 {
    override fun apply(o: Any?): Any? {
        val contexts = ArrayList<W1.j_2>()
        (o as SQLiteDatabase).rawQuery("SELECT backend_name, priority FROM transport_contexts", null).use { cursor ->
            while (cursor.moveToNext()) contexts.add(W1.j_2(cursor.getString(0), cursor.getInt(1)))
        }
        return contexts
    }
}
