package semantics

/** The receiver of a Compose semantics block, under the name its callers use. */
typealias SemanticsScope = androidx.compose.ui.semantics.SemanticsPropertyReceiver
