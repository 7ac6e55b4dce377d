package D1

/** Compose's SoftwareKeyboardController under its minified name (f0 = hide). */
typealias Q1_2 = androidx.compose.ui.platform.SoftwareKeyboardController
