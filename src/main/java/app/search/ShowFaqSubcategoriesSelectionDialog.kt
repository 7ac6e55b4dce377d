package app.search

/**
 * The element type is unchecked; consumers must cast each subcategory.
 */
data class ShowFaqSubcategoriesSelectionDialog(val subcategories: ArrayList<*>) : DialogOption {
    /** [subcategories] as the subcategory names the selection sheet lists. */
    @Suppress("UNCHECKED_CAST")
    val faqSubcategoryNames: List<String>
        get() = subcategories as List<String>

    /** The same names, as the search screen reads them: the options of the selection sheet. */
    val options: List<String>
        get() = faqSubcategoryNames
}
