package app.menu

/**
 * The actions of the text selection menu. [itemId] is the menu item id, and [order] places the
 * item among the others: both follow the declaration order (copy first, autofill last).
 */
enum class SelectionAction(val itemId: Int) {
    COPY(0),
    PASTE(1),
    CUT(2),
    SELECT_ALL(3),
    AUTOFILL(4);

    val order: Int
        get() = itemId
}
