package app.ui.bounds

/** AndroidX's Insets (left, top, right, bottom), under the name its callers here import. */
typealias EdgeInsets = androidx.core.graphics.Insets
