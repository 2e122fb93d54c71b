// Stand-in for the transport runtime's transport context.
package W1

data class j_2(val backendName: String, val priority: Int)
