package K1

/** Compose's SemanticsPropertyKey, under the name its callers here use. */
typealias A_2<T> = androidx.compose.ui.semantics.SemanticsPropertyKey<T>
