/*
 * Adds a loan applications section to a home screen group when applicable loans exist. The loans
 * become a section key through createLoanSection, and that key is mapped to its list from
 * loansByIdentifier, or an empty list. The group is then handed to the view as the selected item.
 * Any Throwable, including a failed view cast, is only tracked as a non-light analytics error.
 */
package accounts.widget

import app.home.content.HomeScreenGroupData
import app.home.content.OverviewData
import app.home.ui.HomeScreenPresenterView
import homescreen.HomeScreenAnalytics
import nb.features.home.view.HomeScreenEditView

internal suspend fun HomePresenter.fetchLoanApplications(
    homeScreenPresenter: HomePresenter,
    sectionData: HomeScreenGroupData,
    loansByIdentifier: MutableMap<OverviewData, List<HomeScreenEditView>>
) {
    try {
        val loanApplications = homeScreenPresenter.getLoanApplicationsUseCase.filterApplicableLoans(false)
        if (loanApplications.isEmpty()) return
        // The map is copied, changed and assigned back whole; an empty loan list returns earlier
        // and leaves it untouched.
        val editableSectionedContent = sectionData.sectionedContent.toMutableMap()
        val data = homeScreenPresenter.createLoanSection(loansByIdentifier, loanApplications)
        val loans = loansByIdentifier[data] ?: emptyList()
        editableSectionedContent[data] = loans
        sectionData.sectionedContent = editableSectionedContent
        val view = homeScreenPresenter.getView() as HomeScreenPresenterView
        view.setSelectedItem(sectionData)
    } catch (ex: Throwable) {
        HomeScreenAnalytics.trackError(
            e = ex,
            id = "LoanApplications_widget_error",
            message = "Failed to fetch loan applications",
            lightError = false
        )
    }
}
