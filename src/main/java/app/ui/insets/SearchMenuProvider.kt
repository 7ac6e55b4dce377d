package app.ui.insets

/** AndroidX's MenuProvider, under the name its callers here import. */
typealias SearchMenuProvider = androidx.core.view.MenuProvider
