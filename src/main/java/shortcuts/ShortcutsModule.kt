package shortcuts

import app.di6.PreferenceStoreDefinition
import app.di6.ProductLauncher
import app.di6.ProductStoreDefinition
import app.di6.QuickActionHandler
import app.di6.ScreenPresenterDefinition
import app.di6.SimpleViewModelDefinition
import app.di6.ViewModelDefinition
import app.prefs.GuidanceViewModel
import app.prefs.QuickActionsListViewModel
import app.prefs.QuickActionsViewModel
import app.quickactions2.QuickActionsProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of shortcuts: the quick actions, built by app.di6's definitions (the module that held them is not
 * in the tree).
 */
val shortcutsModule = module {
    factory { params -> ProductStoreDefinition().invoke(this, params) as QuickActionsProvider }
    factory<ProductLauncher> { params -> ScreenPresenterDefinition().invoke(this, params) as QuickActionHandler }
    viewModel { params -> ViewModelDefinition().invoke(this, params) as GuidanceViewModel }
    viewModel { params -> SimpleViewModelDefinition().invoke(this, params) as QuickActionsListViewModel }
    viewModel { params -> PreferenceStoreDefinition().invoke(this, params) as QuickActionsViewModel }
}
