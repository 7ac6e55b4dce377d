package presenter

/** The Koin scope lookup under another name: see [Scopes]. */
typealias ScopeLookup = Scopes
