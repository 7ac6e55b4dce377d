package state

/** A Compose state holder whose value can be set: Compose's MutableState. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
