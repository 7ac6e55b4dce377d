package json2

/** Gson under its minified name; the same class as [h7.j_2]. */
typealias j_2 = h7.j_2
