// Stand-in for the JSON data encoder library's encoding exception.
package F3

class b_2(message: String) : Exception(message)
