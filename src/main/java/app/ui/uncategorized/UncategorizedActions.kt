package app.ui.uncategorized

import android.content.Intent
import android.view.View
import app.insights.uncategorized.WeeklyUncategorizedFragment
import app.tink.model.TinkTransaction
import app.ui6.AppRoute

/**
 * Item clicks of the weekly uncategorized transactions list; kind picks the action and the type
 * target must have. Kind 0: a tapped transaction opens the category screen for it through the
 * fragment's categoryLauncher (its result goes to SaveCategoryListener), as the category
 * transaction list does (KindedCallback kind 1).
 */
class UncategorizedActions(private val kind: Int, private val target: Any) : (View, Any?) -> Unit {

    override fun invoke(view: View, item: Any?) {
        when (kind) {
            else -> {
                val transaction = item as TinkTransaction
                val fragment = target as WeeklyUncategorizedFragment
                fragment.categoryLauncher.launch(
                    Intent(fragment.requireContext(), AppRoute.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass()).apply {
                        putExtra("tink_transaction", transaction)
                    })
            }
        }
    }
}
