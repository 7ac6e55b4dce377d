package app.cydalia.internal

import app.base.BaseView
import faq.model.FaqCategory

/** The view for [app.support.FaqCategoryPresenter]. */
internal interface FaqSubcategoriesView : BaseView {
    /**
     * Opens the questions and answers that belong to the chosen [FaqCategory] and subcategory
     * (both represented here as `String` IDs).
     */
    fun openSubcategory(topCategoryId: String, subcategoryId: String, subcategoryTitle: String)

    /** Shows an error and a retry button for when the fetch process fails. */
    fun showError()

    /** Shows an indication of the ongoing fetch process. */
    fun showLoading()

    /** Shows the list of subcategories belonging to a [FaqCategory]. */
    fun showSubcategories(subcategories: List<FaqCategory>)
}
