package Q0

/** Compose's Composer, under the minified name that decompiled composables cast their composer parameter to. */
typealias i_2 = androidx.compose.runtime.Composer
