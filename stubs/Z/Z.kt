// Stand-in for the media library's metadata.
package Z

class c_2
