// Stand-in for the Firebase library's function interface.
package T1

fun interface e_2 { fun apply(o: Any?): Any? }
