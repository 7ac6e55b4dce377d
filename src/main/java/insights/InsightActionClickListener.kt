package insights

import android.view.View
import app.insights2.ActionableInsight
import app.insights2.InsightAction
import app.insights2.InsightActionKind

/**
 * The call-to-action button of an insight card: the card's action goes to the adapter's action
 * listener; a closing action (dismiss or acknowledge) then also takes the card away, as the card's
 * close button does.
 */
internal class InsightActionClickListener(
    private val adapter: InsightsCarouselAdapter,
    private val kind: InsightActionKind,
    private val insight: ActionableInsight,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.actionListener?.invoke(InsightAction(kind.getName(), insight.id, kind))
        if (kind == InsightActionKind.DISMISS || kind == InsightActionKind.ACKNOWLEDGE) {
            adapter.removeItem(insight)
        }
    }
}
