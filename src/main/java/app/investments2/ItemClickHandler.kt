/*
 * Acts as a two-argument callback whose behaviour is fixed by the type given at construction. Type
 * 0 binds a click action on an item's view, and any other value resets the insights presenter of
 * the owning fragment while ignoring both arguments.
 */
package app.investments2

import android.view.View
import savings.model.SavingsMoneyTabAction
import app.mellenix.ui.MultiActionLambda
import app.fragment.BaseMvpFragment
import insights.actionable.ActionableInsightShowAllFragment
import insights3.ActionableInsightsPresenter
import app.ui6.ViewClickBinder
import kotlin.jvm.functions.Function2

class ItemClickHandler(
    private val owner: BaseMvpFragment<*, *>,
    private val type: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            // Requires owner to be a SavingsMoneyTabFragment and second to be a non-null View; a
            // null action leaves the view unbound.
            0 -> {
                val item = first as SavingsMoneyTabAction?
                val view = second as View
                if (item != null) {
                    ViewClickBinder.bind(
                        view,
                        MultiActionLambda(
                            5,
                            owner as SavingsMoneyTabFragment,
                            item
                        )
                    )
                }
            }
            else -> {
                ((owner as ActionableInsightShowAllFragment).presenter as ActionableInsightsPresenter).reset()
            }
        }
    }

}
