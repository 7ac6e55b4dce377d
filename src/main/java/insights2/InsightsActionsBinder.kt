package insights2

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.form.click.InsightViewHolder
import insights.actionable.ActionableInsightShowAllFragment
import insights.actionable.InsightActionHandler
import insights.actionable.InsightDismissHandler

/**
 * Binder of actionable-insight rows; [kind] says which screen. Kind 1: the show-all insights
 * list, whose rows send their dismiss and call-to-action clicks to that screen's presenter.
 */
class InsightsActionsBinder(private val owner: ActionableInsightShowAllFragment, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            1 -> (adapterItem as InsightViewHolder).run {
                dismissHandler = InsightDismissHandler(owner)
                actionHandler = InsightActionHandler(owner)
            }
        }
    }
}
