package i1

/** Compose's FocusRequester under its minified name (static b(requester) = requestFocus()). */
typealias A_2 = androidx.compose.ui.focus.FocusRequester
