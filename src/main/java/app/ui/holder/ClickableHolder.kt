package app.ui.holder

import insights4.NavigationClickRef

/**
 * Only carries the click reference; it holds no view or other state.
 */
class ClickableHolder(val onClickListener: NavigationClickRef)
