package app.transactions2

/**
 * The "select all" row of a list section: [selectedCount] of [total] items are selected.
 * [hasChanged] tells whether the row's own checkbox state changed with the last update.
 */
data class SectionInfo(val total: Int, val selectedCount: Int, val hasChanged: Boolean)
