// Stand-in for the media player's listener and the values it is told about.
package X

interface G_2 {
    fun z(p: y_2)
    fun h(p: c_2)
    fun g(p: Z.c_2)
    fun A(p: A_2)
    fun o(cues: List<D_2>)
}

class y_2

class c_2

class A_2

/** A cue, holding its text. */
class D_2(val a: String)
