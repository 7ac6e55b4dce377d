package settings

import app.compose.util.createModule
import app.preferences.PreferencesViewModel
import app.ui4.LambdaDispatcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of the settings screens. */
val settingsModule = module {
    viewModel { PreferencesViewModel(get()) }
    // The settings screen's view model (SigningSettingsViewModel) and the signing definitions registered with it.
    includes(createModule { LambdaDispatcher(0).invoke(this) }.toModule())
}
