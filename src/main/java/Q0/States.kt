package Q0

/** Compose's state holders, under the minified names their callers import. */
typealias n0_2<T> = androidx.compose.runtime.MutableState<T>

typealias t1_2<T> = androidx.compose.runtime.State<T>
