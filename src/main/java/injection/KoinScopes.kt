package injection

/** The Koin scope of an activity or fragment; the same object as [app.compose.core.KoinScopes]. */
typealias KoinScopes = app.compose.core.KoinScopes
