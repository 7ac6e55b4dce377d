package settings

import app.preferences.PreferencesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of the settings screens. */
val settingsModule = module {
    viewModel { PreferencesViewModel(get()) }
}
