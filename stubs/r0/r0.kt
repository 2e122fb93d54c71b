// Stand-in for the media library's load event data.
package r0

class g(val s: Long)
