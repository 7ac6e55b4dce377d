package A2

/** AndroidX's WindowInsetsCompat, under the name its callers here import. */
typealias E0_2 = androidx.core.view.WindowInsetsCompat
