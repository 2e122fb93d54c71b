// Stand-in for the Flutter engine's method call result.
package A4

/**
 * Flutter's MethodChannel.Result declares success, error and notImplemented; this interface
 * declares none.
 */
interface b_2
