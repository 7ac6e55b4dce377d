package app.cydalia.internal

import app.base.BaseView
import faq.model.FaqCategory

/**
 * These are the calls a presenter uses to drive the support topics screen.
 */
internal interface SupportScreen : BaseView {
    fun showLoading()
    fun showSearchField()
    fun hideSearchField()
    fun showNoResults()
    fun hideLoading()
    fun setSearchEnabled(enabled: Boolean)
    fun showLink(link: String, header: String)
    fun showTopics(list: List<FaqCategory>)
    fun clearSearch()
    /** The topics could not be loaded. */
    fun showError()
    /** Opens the subcategories of the top category the user picked. */
    fun openFaqSubcategories(topCategoryId: String, topCategoryName: String)
}
