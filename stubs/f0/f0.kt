// Stand-in for the media library's playback stats and their owner.
package f0

class a_2

class j_2 {
    var x = 0
    var y = 0
    var n: X.D_2? = null
    var v = 0L
}
