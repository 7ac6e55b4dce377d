package nb.features.home.viewmodel

/** The home screen's in-app verification state, which stands in the tree as [app.coroutines.GooglePayViewModel]. */
typealias HomeScreenCardIavViewModel = app.coroutines.GooglePayViewModel
