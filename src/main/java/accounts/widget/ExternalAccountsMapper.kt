package accounts.widget

import F8.Rx
import F8.i_2
import I8.g_2
import app.home.content.OverviewData
import app.home.content.SectionType
import app.product2.ProductResults
import credentials.Credential
import io.reactivex.rxjava3.core.Observable
import nb.features.home.view.HomeScreenEditView

/**
 * Turns the user's other-bank connections into one home section per bank: the section is titled
 * with the provider's name and holds the widgets of [currentItems] (keyed by product id) that show
 * that connection's products. Banks without any shown product give no section.
 */
class ExternalAccountsMapper(
    private val presenter: HomePresenter,
    private val currentItems: Map<String, HomeScreenEditView>,
) : g_2<List<Credential>, i_2<Pair<OverviewData, List<HomeScreenEditView>>>> {

    override fun apply_2(connections: List<Credential>): i_2<Pair<OverviewData, List<HomeScreenEditView>>> =
        Rx.observable(
            presenter.tinkService.getProductsObservable()
                .flatMapObservable { results: ProductResults ->
                    val products = results.results.orEmpty()
                    Observable.fromIterable(
                        connections.mapNotNull { connection ->
                            val views = products
                                .filter { it.credentialsId == connection.id }
                                .mapNotNull { currentItems[it.id] }
                            if (views.isEmpty()) {
                                null
                            } else {
                                Pair(OverviewData(connection.providerName, SectionType.NORMAL), views)
                            }
                        },
                    )
                },
        )
}
