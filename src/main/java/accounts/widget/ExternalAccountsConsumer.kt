package accounts.widget

import I8.e_2
import app.home.content.HomeScreenGroupData
import app.home.content.OverviewData
import app.home.ui.HomeScreenPresenterView
import nb.features.home.view.HomeScreenEditView

/**
 * Puts the other banks' sections from [ExternalAccountsMapper] into [group]: their widgets leave
 * the group's primary content (which keeps the rest of [dataSource] in order) and are shown under
 * one section per bank, after the sections already in [sections]. The group is then shown again.
 * Nothing changes when no bank has a shown product.
 */
class ExternalAccountsConsumer(
    private val group: HomeScreenGroupData,
    private val presenter: HomePresenter,
    private val sections: Map<OverviewData, List<HomeScreenEditView>>,
    private val currentItems: Map<String, HomeScreenEditView>,
    private val dataSource: List<HomeScreenEditView>,
) : e_2<List<Pair<OverviewData, List<HomeScreenEditView>>>> {

    override fun accept(bankSections: List<Pair<OverviewData, List<HomeScreenEditView>>>) {
        if (bankSections.isEmpty()) return
        val external = bankSections.flatMap { it.second }.toSet()
        // Only widgets this group was given can move into a bank section.
        val moved = currentItems.values.filter { it in external }.toSet()
        val sectioned = LinkedHashMap<OverviewData, List<HomeScreenEditView>>(sections)
        bankSections.forEach { (section, views) -> sectioned[section] = views.filter { it in moved } }
        group.primaryContent = dataSource.filterNot { it in moved }
        group.sectionedContent = sectioned
        (presenter.getView() as HomeScreenPresenterView).setSelectedItem(group)
    }
}
