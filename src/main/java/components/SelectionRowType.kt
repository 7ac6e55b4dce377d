package components

/** Which control a selection row shows: a checkbox, a toggle or a radio button. */
enum class SelectionRowType {
    VIEW_WITH_CHECKBOX,
    VIEW_WITH_TOGGLE,
    VIEW_WITH_RADIO,
}
