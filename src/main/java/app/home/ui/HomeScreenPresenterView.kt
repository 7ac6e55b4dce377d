package app.home.ui

import app.common.features.Feature
import app.home.content.HomeScreenGroupData
import mvp.BaseView
import app.display.One2OneOffer
import app.display.One2OneOffer2

interface HomeScreenPresenterView : BaseView {
    /**
     * Shows the disturbance banners for the given tags.
     */
    fun showCardList(tags: ArrayList<String>, isSimpleMode: Boolean)
    fun showSkeleton()
    fun hideProgress()
    fun openDetails(offer: One2OneOffer, position: String?)
    fun setSelectedItem(offer: HomeScreenGroupData)
    fun showLoading()
    fun showPaymentSheet()
    fun refreshContent()
    fun updateNotificationBadge(badgeText: String?, contentDescription: String)
    fun setRefreshing(status: Boolean)
    fun clearErrors()
    fun showTitle(title: String)
    fun navigateBack()
    fun navigateBackLater()

    /**
     * Because text defaults to null, callers may pass only a resource id, as HomeResultCallback2
     * does with 0.
     */
    fun showErrorMessage(stringResourceId: Int, text: String? = null)
    fun showEmptyState()

    fun openLink(offer: One2OneOffer2, position: String?)
    /**
     * The flags are independent Booleans, so argument order matters at every call site.
     */
    fun showSections(
        sections: List<HomeScreenGroupData>,
        shouldRetrieveToken: Boolean,
        isSectionsUpdate: Boolean,
        isAllResponsesReceived: Boolean,
        reloadAllSections: Boolean,
        isHidingProgress: Boolean
    )
    fun setButtonEnabled(isLoadingEnabled: Boolean)

    /**
     * The feature tabs the home content was loaded for (MONEY_TAB and ACCOUNTS first, then one per
     * product category); the view shows the disturbance banners tagged with them.
     */
    fun setTabs(tabs: List<Feature>, apiFetchFailed: Boolean)

    /** Shows the edit-widgets button when [enabled] (personalization is on), hides it otherwise. */
    fun setEditEnabled(enabled: Boolean)

    /** Shows the one-time tip that points at the insights tab. */
    fun showInsightsTip()
}
