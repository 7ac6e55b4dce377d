package scopes

/** The Koin scope of an activity or fragment under another name: see [presenter.ComponentScopes]. */
typealias ComponentScopes = presenter.ComponentScopes
