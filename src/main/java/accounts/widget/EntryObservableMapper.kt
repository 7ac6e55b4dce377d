/*
 * Maps one product type and its has-data flag to items built from every widget module with that
 * id; the items go through i_2.p and then n with ObservableIdentity and Int.MAX_VALUE.
 */
package accounts.widget

import F8.i_2
import I8.g_2
import R8.K_2
import R8.t_2
import app.home.content.ProductType
import app.home.widgets.modules

/**
 * Maps a product type and whether it has data to the merged observables of its widget modules.
 */
class EntryObservableMapper(private val viewModel: HomePresenter) : g_2<Map.Entry<ProductType, Boolean>, i_2<*>> {
    override fun apply_2(mapEntry: Map.Entry<ProductType, Boolean>): i_2<*> {
        val (productType, hasData) = mapEntry

        val idList = viewModel.widgetManagers.modules.filter { it.id == productType }

        // Unzipping and adding the halves puts every widget before every second item, so two
        // modules give widget1, widget2, item1, item2.
        return i_2.p(
            idList
                .map { module ->
                    if (hasData) {
                        // With data, the loading widget is paired with the module's observable,
                        // whose errors go to ErrorStringifier.
                        Pair(
                            module.loadingWidget(),
                            K_2(module.observable().i(ErrorStringifier)),
                        )
                    } else {
                        Pair(module.defaultWidget(), t_2.a)
                    }
                }
                .unzip()
                .let { (first, second) -> first + second }
        ).n(
            ObservableIdentity,
            Int.MAX_VALUE,
        )
    }
}
