// Stand-in for the media library's load info.
package u0

class s_2
