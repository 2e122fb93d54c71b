// Stand-in for the Flutter engine's key event responder.
package N4

interface t_2 { fun e(handled: Boolean) }
