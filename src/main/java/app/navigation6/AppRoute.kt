package app.navigation6

/** The screen registry under the name these callers import: see [app.ui6.FragmentType]. */
typealias AppRoute = app.ui6.FragmentType
