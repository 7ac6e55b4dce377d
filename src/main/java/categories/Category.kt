package categories

/**
 * Starts expanded and unchecked; the caller's ArrayList is held, not copied.
 */
class Category(val categorySubItems: ArrayList<SubItem>, val categoryTitle: String) {

    var expanded = true
    var checked = false

}
