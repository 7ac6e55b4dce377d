package app.profiletab.consent

/** The consent list screen, under the name its loading presenter drives: see [ConsentListView]. */
typealias ConsentLoadView = ConsentListView
