package app.ui.accounts

import androidx.annotation.StringRes

/**
 * A note row in the product list, shown from the string [text]. It cannot be picked.
 */
class TextItem(@StringRes val text: Int) : SelectableItem<Int> {
    override val isSelectable: Boolean
        get() = false
}
