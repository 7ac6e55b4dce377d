package app.ui.selection

/** One option of a selection list: the text shown, its value, and what picking it does. */
class SelectionItem(
    val title: String,
    val value: Any?,
    val onSelected: (Any?) -> Unit,
)
