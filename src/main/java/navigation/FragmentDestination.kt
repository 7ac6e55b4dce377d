package navigation

/** The app's fragment screens, under the name these callers use: see [app.ui6.FragmentType]. */
typealias FragmentDestination = app.ui6.FragmentType
