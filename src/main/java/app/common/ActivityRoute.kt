package app.common

/** The screen registry under the name these callers import: see [app.ui6.FragmentType]. */
typealias ActivityRoute = app.ui6.FragmentType
