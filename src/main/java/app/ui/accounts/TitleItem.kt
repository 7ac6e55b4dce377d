package app.ui.accounts

import androidx.annotation.StringRes

/**
 * A section heading in the product list, shown from the string [textRes]. It cannot be picked.
 */
class TitleItem(@StringRes val textRes: Int) : SelectableItem<Int> {
    override val isSelectable: Boolean
        get() = false
}
