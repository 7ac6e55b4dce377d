package decoration

/** A list divider drawn under the items its filter selects; see [ui.controls.FilteredDividerDecoration]. */
typealias DividerDecoration = ui.controls.FilteredDividerDecoration
