package app.ui.button

/**
 * Where a button group puts its buttons in landscape. With [Right] the buttons are placed in
 * reverse order, so the first (primary) button ends up at the right edge.
 */
enum class ButtonAlignment {
    Left,
    Right,
}
