/*
 * Keeps the notification center screen in step with three view-model flows while its lifecycle is
 * at least STARTED. Each time the owner reaches STARTED, repeatOnLifecycle runs a new
 * CollectorLaunchCoroutine, which launches one child coroutine per flow in that scope. The three
 * children run concurrently and are cancelled together when the owner drops below STARTED. The
 * loading-state and has-more-pages collectors share the owner's loadMoreListener: either can clear
 * isLoading, but only the latter sets hasMore. The offers collector merges offers into the adapter
 * and reports impressions.
 */
package app.notifications3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.widget.LceContainerLayout
import notificationcenter.ToggleItem
import jalnoRex.OfferParams

class RepeatOnStartedCoroutine(
    private val owner: NotificationCenterFragment,
) {

    suspend fun run() {
        // run does not return until the owner's lifecycle is destroyed, so the caller's coroutine
        // stays suspended here all that time.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectorLaunchCoroutine(owner).invoke(this)
        }
    }

    class CollectorLaunchCoroutine(
        private val owner: NotificationCenterFragment,
    ) {

        /**
         * Each launch returns at once, so invoke finishes immediately while the three collectors
         * keep running inside scope.
         */
        suspend fun invoke(scope: CoroutineScope) {
            scope.launch { LoadingStateCollector(owner).run() }
            scope.launch { OffersCollector(owner).run() }
            scope.launch { LoadMoreCollector(owner).run() }
        }

        class LoadingStateCollector(
            private val owner: NotificationCenterFragment,
        ) {

            suspend fun run() {
                owner.viewModel.lceStateFlow.collect(LoadingStateEmitter(owner))
            }

            class LoadingStateEmitter<T>(
                private val owner: NotificationCenterFragment,
            ) : FlowCollector<T> {

                override suspend fun emit(value: T) {
                    // Values on lceStateFlow must be ViewState, or this cast throws
                    // ClassCastException.
                    val state = value as LceContainerLayout.ViewState
                    val isLoading = state == LceContainerLayout.ViewState.LOADING
                    // Any state other than LOADING clears isLoading, so a finished or failed
                    // load allows the next page request.
                    if (!isLoading) {
                        owner.loadMoreListener.isLoading = false
                    }
                    // Pull-to-refresh is turned off only during LOADING and turned back on for
                    // every other state.
                    owner.binding.swipeRefresh.isEnabled = !isLoading
                    owner.binding.lceLayout.setViewState(state)
                    // The more-menu view is used only by the renewed (Compose) screen.
                    owner.binding.notificationsMoreMenuComposeView.visibility = when (
                        owner.featureToggles.isEnabled(FeatureFlag.NOTIFICATION_CENTRE_UI_RENEWAL)
                    ) {
                        false -> View.GONE
                        else -> View.VISIBLE
                    }
                }
            }
        }

        class OffersCollector(
            private val owner: NotificationCenterFragment,
        ) {

            suspend fun run() {
                owner.viewModel.offerItemsFlow.collect(OffersEmitter(owner))
            }

            class OffersEmitter(
                private val owner: NotificationCenterFragment,
            ) : FlowCollector<List<Any>> {

                override suspend fun emit(value: List<Any>) {
                    // An empty emission returns early: the list is left as it is and no
                    // impressions are sent.
                    if (value.isEmpty()) return
                    val adapter = owner.notificationsAdapter
                    // A null adapter skips the list update, but the impressions below are still
                    // reported.
                    if (adapter != null) {
                        val items = adapter.items
                        // The toggle item is dropped before new offers are appended
                        val toggle = items.firstOrNull { it is ToggleItem }
                        if (toggle != null) {
                            items.remove(toggle)
                        }
                        for (item in value) {
                            // Offers already in the list, compared by equals, are skipped, so
                            // repeated emissions do not duplicate them. notifyDataSetChanged then
                            // redraws the whole list.
                            if (!items.contains(item)) {
                                adapter.add(item)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    val viewModel = owner.viewModel
                    // Impressions are built from viewModel.offers and offersV3, not from the
                    // emitted value. Each non-empty emission therefore reports every one of those
                    // offers again, each tagged as an impression of type Notification.
                    val jalnoRex = viewModel.offerTracker
                    // Report an impression for every offer now shown
                    for (offer in viewModel.offers) {
                        val params = OfferParams.buildTeaserParams(offer, jalnoRex.stripper)
                        params.putString("wa_ma_action", "impression")
                        params.putString("wa_ma_type", "Notification")
                        jalnoRex.tracker.trackEvent("/widgets/offer-widget", params)
                    }
                    // The V3 offers use full-page params rather than teaser params.
                    for (offer in viewModel.offersV3) {
                        val params = OfferParams.buildFullpageParams(offer, jalnoRex.stripper)
                        params.putString("wa_ma_action", "impression")
                        params.putString("wa_ma_type", "Notification")
                        jalnoRex.tracker.trackEvent("/widgets/offer-widget", params)
                    }
                }
            }
        }

        class LoadMoreCollector(
            private val owner: NotificationCenterFragment,
        ) {

            suspend fun run() {
                owner.viewModel.hasMorePagesFlow.collect(LoadMoreEmitter(owner))
            }

            class LoadMoreEmitter(
                private val owner: NotificationCenterFragment,
            ) : FlowCollector<Boolean> {

                override suspend fun emit(value: Boolean) {
                    // hasMore mirrors each emission. A true value also clears isLoading so
                    // paging can continue.
                    owner.loadMoreListener.hasMore = value
                    // A false value leaves isLoading unchanged and only updates hasMore.
                    if (value) {
                        owner.loadMoreListener.isLoading = false
                    }
                }
            }
        }
    }
}
