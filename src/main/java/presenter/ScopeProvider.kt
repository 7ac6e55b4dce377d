package presenter

/** The Koin scope lookup under another name: see [Scopes]. */
typealias ScopeProvider = Scopes
