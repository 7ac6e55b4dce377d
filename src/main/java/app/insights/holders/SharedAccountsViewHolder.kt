package app.insights.holders

import adapter.ViewHolderBase
import app.insights.model.AccountSplit
import app.ui.insets.AccessibilityUtils

/**
 * The account-split row of the insights settings list (layout insights_settings_shared_accounts).
 * Its title and description come from the layout, since [AccountSplit] carries no data; a tap
 * opens the shared accounts (the row's click listener, MapValuesFunction).
 */
class SharedAccountsViewHolder : ViewHolderBase<Any>() {

    override fun initViews() {
        // Screen readers read the title and description as one item.
        AccessibilityUtils.setAccessibilityFocusable(itemView, true)
    }

    /** The cast only checks the type; the row always shows the same content. */
    override fun bind(item: Any) {
        item as AccountSplit
    }
}
