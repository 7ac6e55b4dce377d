package core

/** The Koin scope of an activity or fragment; see [app.compose.core.KoinScopes]. */
typealias KoinScopes = app.compose.core.KoinScopes
