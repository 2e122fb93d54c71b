// Stand-in for the Flutter engine's method call.
package P4

class a_2(val t: String, val u_3: Any?)
