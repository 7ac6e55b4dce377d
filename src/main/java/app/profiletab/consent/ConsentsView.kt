package app.profiletab.consent

/** The consent list screen, under the name the consent selection fragment implements: see [ConsentListView]. */
typealias ConsentsView = ConsentListView
