package overview

import app.home.content.HomeScreenGroupViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of the overview and home screen. */
val overviewModule = module {
    viewModel { HomeScreenGroupViewModel(get()) }
}
