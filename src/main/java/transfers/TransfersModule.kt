package transfers

import app.di2.DependencyDefinition
import lanvenor.TransferViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of transfers: the quick transfer sheet's state, as the app's definition builds it. */
val transfersModule = module {
    viewModel { params -> DependencyDefinition(11).invoke(this, params) as TransferViewModel }
}
