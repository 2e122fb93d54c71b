// Stand-in for the media library's frame counters and player state.
package e0

class g(val g: Int, val e: Int) {
    var c0 = X.y_2()
}

class z_2(val a: g)
