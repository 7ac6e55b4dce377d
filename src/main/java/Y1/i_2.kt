package Y1

/**
 * Compose's TextDecoration under its minified name: b = None, c = Underline (a = mask).
 * Callers use the TextDecoration names.
 */
typealias i_2 = androidx.compose.ui.text.style.TextDecoration
