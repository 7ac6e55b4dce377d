package A2

/** AndroidX's MenuProvider, under the name the search menu's callers here use. */
typealias SearchMenuProvider = androidx.core.view.MenuProvider
