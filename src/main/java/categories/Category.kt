package categories

/**
 * One category group of the budget category picker, as the list shows it: [subItems] are its rows
 * in order (a spacer Toggle, the group header CategoryGroup at index 1, the SubItem rows, a closing
 * spacer), [categoryId] the group's key ("code,type", see the budget view model's grouping).
 * Starts expanded and unchecked; the caller's ArrayList is held, not copied.
 */
class Category(val subItems: ArrayList<Any>, val categoryId: String) {

    var expanded = true
    var checked = false

    /** The title the accordion row splits on ','; the group key carries it. */
    val categoryTitle: String
        get() = categoryId

}
