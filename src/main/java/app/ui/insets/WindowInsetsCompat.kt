package app.ui.insets

/** AndroidX's WindowInsetsCompat, under the name its callers here import. */
typealias WindowInsetsCompat = androidx.core.view.WindowInsetsCompat
