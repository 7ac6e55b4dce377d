package app.common

/** The screen registry under the name these callers import: see [app.ui6.FragmentType]. */
typealias ActivityDestination = app.ui6.FragmentType
