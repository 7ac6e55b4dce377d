/*
 * Handles callbacks for several flows against a state object whose type depends on the integer
 * kind. Accept and test branch on kind, while the point accessors, apply_2 and getViewFloat each
 * assume one fixed state type. The one-argument constructor seeds state with an empty
 * AtomicReference for kind 9 or an empty HashMap for kind 10, which getViewFloat then reads as a
 * per-view table of float arrays. State is a var, so it can be swapped after construction. A
 * method whose cast does not match the current state throws ClassCastException.
 */
package app.handlers

import N5.z8_2
import app.analytics2.Analytics
import analytics.AnalyticsEvent
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.work.impl.WorkDatabase
import app.insights.InsightsPresenter
import app.insights2.ActionableInsight
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.personalization.ProductDisplayGroups
import app.products2.PatchPersonalizationErrorHandler
import app.products2.ProductListEditedUseCase
import app.rx.operators2.KeyPairObservable
import app.sorting.amount.ExpensesChartViewModel
import app.tink.model.TinkTransactionCategories
import app.config.filters.DirectDebitPresenter
import app.factories.formatWithSymbol
import loans.LoanDetails
import loantopup.LoanTopupPresenter
import owner.OwnerPresenter
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

@Suppress("UNCHECKED_CAST")
class MultiStepConsumer(@JvmField val kind: Int, @JvmField var state: Any?) : I8.e_2<Any>,
    I8.h_2<Any>, I8.g_2<Any, Any>, y7.a_2 {

    /**
     * Only kinds 9 and 10 get a prepared container; every other kind starts with null state.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            9 -> AtomicReference<Any?>(null)
            10 -> HashMap<Any, Any>()
            else -> null
        }
    )

    /**
     * The database becomes the state under kind 6, which has no accept branch of its own and so
     * reaches the fallback branch.
     */
    constructor(workDatabase: WorkDatabase) : this(6, workDatabase)

    companion object {
        @JvmField
        var instance: MultiStepConsumer? = null
    }

    /**
     * The bounding box works as in MultiActionConsumer but reads z8_2 and returns null when its
     * points are missing. For points (0,3) and (5,-2) the result is Rect(0, -2, 5, 3).
     */
    override fun a(): Rect? {
        val currentState = state as z8_2
        if (currentState.e != null) {
            var left = Integer.MAX_VALUE
            var right = Integer.MIN_VALUE
            var top = Integer.MAX_VALUE
            var bottom = Integer.MIN_VALUE
            for (point in currentState.e) {
                left = min(left, point.x)
                right = max(right, point.x)
                top = min(top, point.y)
                bottom = max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    /**
     * The field mapping here differs from na_2: b gives b, c gives e, d gives a, and e gives d.
     */
    override fun b(): String? {
        return (state as z8_2).b
    }

    override fun c(): Array<Point>? {
        return (state as z8_2).e
    }

    override fun d(): Int {
        return (state as z8_2).a
    }

    override fun e(): Int {
        return (state as z8_2).d
    }

    override fun accept(obj: Any) {
        // Kinds 0, 1, 2, 4 and 7 have their own branches. Every other kind expects a Pair of
        // product list and display groups.
        when (kind) {
            0 -> (state as AccountPresenter).view().hideLoading()
            1 -> {
                val details = obj as LoanDetails
                val loan = details.loan()
                val presenter = state as LoanTopupPresenter
                presenter.loan = loan
                presenter.loanName = details.loan().name()
                presenter.amount = details.loan().amount()
                val items = details.loan().terms().items()
                val titles = presenter.titles
                // Titles are cleared before the refill, so a repeated load does not duplicate the
                // terms.
                titles.clear()
                for (item in items) {
                    titles.add(item.title())
                }
                // updateState runs both before the view is filled and again after it, and loaded
                // turns true only at the end.
                presenter.updateState()
                val view = presenter.view()
                val loanName = presenter.loanName
                val amount = presenter.amount
                // With no amount, the view receives null rather than a formatted string.
                val formattedAmount = if (amount != null) formatWithSymbol(null, amount) else null
                val selectedTitles = presenter.selectedTitles()
                view.showLoanDetails(LoanTopupPresenter.titleFor(presenter.topupType), loanName, formattedAmount, selectedTitles)
                presenter.updateState()
                presenter.loaded = true
            }
            2 -> {
                val error = obj as Throwable
                (state as DirectDebitPresenter).view().showError()
                // The failure is shown first and then logged with the "payment_error" tag and a
                // fixed description.
                Analytics.logError(error, "payment_error", "failed to get direct debits", null)
            }
            // The throwable is forwarded unchanged to the emitter held as state.
            4 -> (state as KeyPairObservable.Emitter).onError(obj as Throwable)
            7 -> {
                val owner = obj as String
                val presenter = state as OwnerPresenter
                presenter.form.setOwner(owner)
                presenter.loaded = true
                presenter.loading = false
                presenter.refresh()
            }
            else -> {
                val (list, groups) = obj as Pair<ArrayList<Any?>, ProductDisplayGroups>
                (state as ProductListEditedUseCase).personalizationService.updateSettings(list, groups)
                    .l(K8.a_2.d, PatchPersonalizationErrorHandler.INSTANCE)
                // One "Product-Reorder-Save" event is sent per non-empty group. If only accounts
                // and loans hold items, two events are sent, tagged ACCOUNT and LOAN.
                val accountsEmpty = groups.accounts.isEmpty()
                val type = AnalyticsEvent.Type.BUTTON
                if (!accountsEmpty) {
                    Analytics.tracker.sendEvent("Product-Reorder-Save", type, null, ProductCategory.ACCOUNT.getName())
                }
                if (!groups.cards.isEmpty()) {
                    Analytics.tracker.sendEvent("Product-Reorder-Save", type, null, ProductCategory.CARD.getName())
                }
                if (!groups.loans.isEmpty()) {
                    Analytics.tracker.sendEvent("Product-Reorder-Save", type, null, ProductCategory.LOAN.getName())
                }
                if (!groups.custodies.isEmpty()) {
                    Analytics.tracker.sendEvent("Product-Reorder-Save", type, null, ProductCategory.CUSTODY.getName())
                }
            }
        }
    }

    override fun test(obj: Any): Boolean {
        return when (kind) {
            // State is nullable here, so a null state matches a product whose id is null.
            3 -> (obj as Product).id == state as String?
            else -> (obj as ActionableInsight).type.isEnabled((state as InsightsPresenter).features)
        }
    }

    override fun apply_2(obj: Any): Any {
        val categories = obj as TinkTransactionCategories
        (state as ExpensesChartViewModel).profile = categories
        // The categories are only stored on the view model; the returned Unit carries no data.
        return Unit
    }

    fun getViewFloat(view: View, attribute: String): Float {
        // State must be the HashMap from kind 10. With {"alpha": [0.5, 1.0]} stored for a view,
        // asking for "alpha" returns 0.5.
        if ((state as HashMap<View, HashMap<String, FloatArray?>?>).containsKey(view)) {
            val map = (state as HashMap<View, HashMap<String, FloatArray?>?>)[view]
            if (map != null && map.containsKey(attribute)) {
                val values = map[attribute]
                return if (values != null && values.isNotEmpty()) values[0] else Float.NaN
            }
        }
        // NaN covers an unknown view, an unknown attribute, and a null or empty array alike.
        return Float.NaN
    }
}
