package app.transactions2

/**
 * The "select all" row of a list section: [selectedCount] of [total] items are selected.
 * [allSelected] tells whether the row offers to select all or none.
 */
data class SectionInfo(val total: Int, val selectedCount: Int, val allSelected: Boolean)
