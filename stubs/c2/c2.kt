// Stand-in for the transport runtime's uploader pieces and the device's job scheduler.
package c2

class k_2(val i: d2.h_2)

/** [b] the store, [c] the upload scheduler. */
class l_2(val b: d2.h_2, val c: m_2)

/** The job scheduler: [a] keeps each scheduled context with its attempt and force flag, in order. */
class m_2 {
    val a = ArrayList<Triple<W1.j_2, Int, Boolean>>()

    fun a(context: W1.j_2, attempt: Int, force: Boolean) {
        // Only records the call; nothing reaches Android's JobScheduler.
        a.add(Triple(context, attempt, force))
    }
}
