package app.ui.holder

/**
 * Only carries the click callback; it holds no view or other state.
 */
class ClickableHolder(val onClickListener: () -> Unit)
