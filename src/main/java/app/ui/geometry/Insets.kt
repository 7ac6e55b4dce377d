package app.ui.geometry

/** AndroidX's Insets (left, top, right and bottom in pixels), under the name its callers here import. */
typealias Insets = androidx.core.graphics.Insets
