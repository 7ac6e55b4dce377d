package R1

/**
 * Compose's FontWeight under its minified name. Its minified members read: a = weight,
 * b = W500 (Medium), c = W600 (SemiBold), g = Normal (the default weight that
 * Typeface.DEFAULT stands for), j = Bold. Callers use the FontWeight names.
 */
typealias A_2 = androidx.compose.ui.text.font.FontWeight
