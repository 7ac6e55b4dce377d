package app.ui.insets

/** AndroidX's WindowInsetsCompat, under the other name its callers here import. */
typealias InsetsState = androidx.core.view.WindowInsetsCompat
