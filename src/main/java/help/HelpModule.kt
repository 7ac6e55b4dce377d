package help

import guidance2.GuidanceViewModel
import nb.features.guidance.GuidanceController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of help: the guidance tips and their counter. */
val helpModule = module {
    single { GuidanceController(get()) }
    viewModel { GuidanceViewModel(get(), get()) }
}
