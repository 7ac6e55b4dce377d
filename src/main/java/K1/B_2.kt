package K1

/** Compose's SemanticsPropertyReceiver, under the name its callers here import. */
typealias B_2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
