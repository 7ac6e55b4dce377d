package app.search

/**
 * The element type is unchecked; consumers must cast each subcategory.
 */
data class ShowFaqSubcategoriesSelectionDialog(val subcategories: ArrayList<*>) : DialogOption
