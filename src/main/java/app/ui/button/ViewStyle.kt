package app.ui.button

/** Which control a [SelectionRow] shows: a checkbox, a toggle or a radio button. */
typealias ViewStyle = components.SelectionRowType

/** The selection row control type under the name some callers import. */
typealias SelectionRowType = components.SelectionRowType
