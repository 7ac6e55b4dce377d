package androidx.compose.foundation.layout

/** Compose UI's Alignment, under the package some callers import it from. */
typealias Alignment = androidx.compose.ui.Alignment
