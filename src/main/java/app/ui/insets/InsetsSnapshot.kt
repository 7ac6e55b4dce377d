package app.ui.insets

/** AndroidX's WindowInsetsCompat, under the name its callers here import. */
typealias InsetsSnapshot = androidx.core.view.WindowInsetsCompat
