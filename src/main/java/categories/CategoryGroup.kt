package categories

class CategoryGroup(val title: String, val categories: List<SubItem>) {

    var expanded = true
    var checked = false

    // 2 when every category is selected, 0 when none is, 1 otherwise.
    fun selectionState() : Int {
        // An empty list yields 2, because zero selected equals size zero.
        val selected = categories.count { it.selected }
        return when {
            selected == categories.size -> 2
            selected == 0 -> 0
            else -> 1
        }
    }
}
