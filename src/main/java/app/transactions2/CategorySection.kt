package app.transactions2

import Fl.CategoryViewData

class CategorySection(val title: String, val categories: List<CategoryViewData>, val collapsed: Boolean = false) {
    /**
     * Only the selection changes after creation; title, categories and collapsed are fixed.
     */
    var selected = false

    /** The code of the section's own category, which a tap on a section without rows files the transaction under. */
    @JvmField var code: String = ""

    /** Set while taps on the section's title are to be ignored. */
    @JvmField var locked = false

    /** Whether the section's rows are shown; a tap on the title of a section with rows toggles it. */
    @JvmField var expanded = !collapsed
}
