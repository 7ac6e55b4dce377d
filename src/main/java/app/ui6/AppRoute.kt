package app.ui6

/** The screen registry under another name: see [FragmentType]. */
typealias AppRoute = FragmentType
