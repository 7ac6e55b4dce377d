package app.cydalia.internal

import app.base.BaseView
import faq.model.FaqCategory

/**
 * These are the calls a presenter uses to drive the support topics screen.
 */
internal interface SupportScreen : BaseView {
    /** Shows the loading indicator in place of the topics. */
    fun showLoading()
    fun showSearchField()
    fun hideSearchField()
    fun showNoResults()
    fun hideLoading()
    fun setSearchEnabled(enabled: Boolean)
    /** Opens the subcategories of the top category the user picked. */
    fun openFaqSubcategories(topCategoryId: String, topCategoryName: String)
    fun showTopics(list: List<FaqCategory>)
}
