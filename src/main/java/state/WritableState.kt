package state

/** A Compose state holder whose value can be set, under another name; see [MutableState]. */
typealias WritableState<T> = androidx.compose.runtime.MutableState<T>
