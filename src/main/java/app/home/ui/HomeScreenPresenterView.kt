package app.home.ui

import app.home.content.HomeScreenGroupData
import mvp.BaseView
import app.display.One2OneOffer
import app.display.One2OneOffer2

interface HomeScreenPresenterView : BaseView {
    /**
     * tokenList may be null.
     */
    fun showCardList(tokenList: ArrayList<out HomeScreenGroupData>?, shouldRetrieveToken: Boolean)
    fun showSkeleton()
    fun hideProgress()
    fun openDetails(one2OneOffer2: One2OneOffer2?, source: String?)
    fun setSelectedItem(offer: HomeScreenGroupData)
    fun showLoading()
    fun showPaymentSheet()
    fun refreshContent()
    fun showRetry()
    fun showDialog(title: String?, message: String?)
    fun setRefreshing(status: Boolean)
    fun clearErrors()
    fun showTitle(title: String)
    fun navigateBack()

    /**
     * Because text defaults to null, callers may pass only a resource id, as HomeResultCallback2
     * does with 0.
     */
    fun showErrorMessage(stringResourceId: Int, text: String? = null)
    fun showEmptyState()

    fun openLink(one2OneOffer: One2OneOffer?, link: String?)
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
}
