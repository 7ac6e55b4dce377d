package navigation

import app.appbar.AppBarViewModel
import app.events.EventHost
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of navigation between screens: the app bar and the blocking events it follows. */
val navigationModule = module {
    // One host of blocking events for the whole app; the app bar follows it.
    single { EventHost() }
    viewModel { AppBarViewModel(get()) }
}
