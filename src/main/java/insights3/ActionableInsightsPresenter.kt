/*
 * Presents the actionable insights list. loadInsights fills the cached insights, budget summaries
 * and user profile through one chain of sequential Completables, then shows the list and reports
 * it to analytics. Acting on an insight sets actionTaken and removes that insight. The screen then
 * re-renders or finishes, and the action is posted to the repository with its errors ignored. The
 * insights and periods lists are the shared state that decides whether a load goes to the
 * repository. reset empties them to force a refetch, and destroy cancels pending loads.
 */
package insights3

import app.tink.model.TinkTransactionCategories
import app.budget.model.BudgetSummary
import app.common.features.FeatureFlags
import insights.actionable.ActionableInsightShowAllView
import app.insights2.ActionableInsight
import app.insights2.ActionableInsightsEnvelope
import app.insights2.InsightAction
import app.insights2.InsightActionKind
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import app.pfm.data.PfmRepository
import presenter.BasePresenter
import app.tink.TinkRepository
import app.dispatch7.InsightsAnalytics

class ActionableInsightsPresenter(
    val pfmService: PfmRepository,
    val tinkService: TinkRepository,
    val features: FeatureFlags,
    val calendarPeriods: List<FinancialPeriod>,
    val periodMode: PeriodMode,
) : BasePresenter<ActionableInsightShowAllView>() {

    /**
     * Filled inside doOnSuccess on the io scheduler and read on the main thread after the chain
     * completes; when empty, the next load fetches again.
     */
    val insights = ArrayList<ActionableInsight>()
    /**
     * Budget summaries are fetched only while this is empty, that is on the first load or after
     * reset.
     */
    val periods = ArrayList<BudgetSummary>()
    val disposables = CompositeDisposable()

    /**
     * Set by any handled action and never cleared here; it becomes the result the screen finishes
     * with.
     */
    var actionTaken: Boolean = false
    /**
     * Loaded once; while it is null, each load appends the profile fetch to the chain.
     */
    var userProfile: TinkTransactionCategories? = null

    override fun destroy() {
        disposables.dispose()
    }

    var lastContentKey: String? = null
    fun reportContentList(insights: ArrayList<ActionableInsight>) {
        // The key is the ordered ids joined by '|', e.g. ids a and b give "a|b", so a reordered
        // list counts as new content.
        val key = insights.joinToString(separator = "|") { it.id }
        // Empty lists and repeats of the last key are skipped, so showing the same list again from
        // the cached branch is tracked only once.
        if (insights.isEmpty() || key == lastContentKey) {
            return
        }
        lastContentKey = key
        InsightsAnalytics.trackContentList("Content list", "/insights/actionable-insight/list", insights)
    }

    fun handleAction(action: InsightAction, showPreview: Boolean) {
        actionTaken = true
        // first throws NoSuchElementException if no cached insight has the action's id.
        val insight = insights.first { it.id == action.insightId }
        // Preview actions still dismiss the insight but are not tracked.
        if (!showPreview) {
            InsightsAnalytics.trackAction(
                insight.type.name.lowercase(Locale.ROOT),
                "/insights/actionable-insight/list",
            )
        }
        dismissInsight(insight, action)
    }

    /**
     * A back press leaves the list: the screen finishes with an OK result when an insight was acted
     * on, else cancelled.
     */
    fun onUnCategorisedBackClicked() {
        view().finishWithResult(actionTaken)
    }

    override fun reset() {
        // Both caches are cleared so loadInsights refetches them; userProfile is kept, so the
        // profile is not loaded again.
        insights.clear()
        periods.clear()
        view().hideRefreshing(false)
        loadInsights()
    }

    fun loadInsights() {
        // Cached insights skip the repository and are shown directly.
        if (insights.isEmpty()) {
            view().showLoading()

            // The steps run in order: insights, then budget summaries, then profile. Disabled
            // insight types are dropped and the rest are sorted newest first before caching. A
            // failure skips the remaining steps and ends in showError, but lists already filled
            // stay filled.
            var insightsStream = Completable.fromSingle(
                pfmService.observeInsights()
                    .flattenAsObservable(ActionableInsightsEnvelope::insights)
                    .filter { it.type.isEnabled(features) }
                    .toSortedList(InsightPriorityComparator())
                    .doOnSuccess { this.insights.addAll(it) }
            ).andThen(
                if (periods.isEmpty()) {
                    // The periods.isEmpty check runs when the chain is built, before the insights
                    // step executes.
                    Completable.fromSingle(pfmService.getBudgetSummaries().doOnSuccess { this.periods.addAll(it.getBudgetSummaries()) })
                } else {
                    Completable.complete()
                }
            )

            // This check also runs at build time, so the profile fetch is added only while no
            // profile has been loaded.
            if (userProfile == null) {
                insightsStream = insightsStream.andThen(
                    Completable.fromSingle(tinkService.getInvestmentsObservable().doOnSuccess { this.userProfile = it })
                )
            }

            // Work runs on io and the callbacks on main; the subscription is kept so destroy can
            // cancel it.
            insightsStream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view().showInsights(insights)
                    reportContentList(insights)
                }, {
                    view().showError()
                })
                .let { disposables.add(it) }
        } else {
            view().showInsights(insights)
            reportContentList(insights)
        }
    }

    fun dismissInsight(insight: ActionableInsight, action: InsightAction) {
        this.insights.remove(insight)
        // When the last insight goes, DISMISS or ACKNOWLEDGE finish the screen with actionTaken
        // (true when reached through handleAction); other kinds show the now empty list.
        if (this.insights.isEmpty()) {
            when(action.insightActionType) {
                InsightActionKind.DISMISS,
                InsightActionKind.ACKNOWLEDGE -> { view().finishWithResult(actionTaken) }
                else -> view().showInsights(insights)
            }
        } else {
            view().showInsights(insights)
        }
        // The action is posted after the view update with errors swallowed, and its subscription
        // is not added to disposables.
        pfmService.postInsightAction(action).onErrorComplete().subscribe()
    }

    // Newest insights first
    private class InsightPriorityComparator : Comparator<ActionableInsight> {

        override fun compare(i1: ActionableInsight, i2: ActionableInsight) : Int {
            // The arguments are swapped so a later createdTime sorts first, e.g. times 5 and 9
            // order as 9, then 5.
            return compareValues(i2.createdTime, i1.createdTime)
        }

    }

}
