package app.transactions2

import Fl.CategoryViewData

class CategorySection(val title: String, val categories: List<CategoryViewData>, val collapsed: Boolean = false) {
    /**
     * Only the selection changes after creation; title, categories and collapsed are fixed.
     */
    var selected = false
}
