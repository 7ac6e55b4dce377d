/*
 * Runs one load of the notification center. It sets LOADING, then fetches notifications,
 * disturbances and, behind a flag, offers in parallel on the caller's scope, and waits for all
 * three. It then reads the results back from the repository and picks ERROR, EMPTY or CONTENT. It
 * appends the merged rows with an end or error marker to the accumulated list, rebuilds the
 * grouped rows and logs each failure. ResultStateCollector writes fetchResult and
 * lastNotificationId, and these are read only after joinAll, so those writes must happen inside
 * the fetch jobs.
 */
package app.notifications4

import app.analytics2.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import usecase.Result2
import usecase.getDataOrDefault
import usecase.getDataOrNull

// Coordinates loading notifications from repository and updating state
class NotificationCenterLoader(
    private val repository: NotificationCenterViewModel2
) {

    suspend fun load(scope: CoroutineScope) {

        // Show loading placeholder while we fetch
        repository.lceState.value = LceContainerLayout.ViewState.LOADING

        // Fetch notifications, disturbances and offers in parallel
        listOf(
            scope.launch { repository.fetchNotifications() },
            scope.launch { repository.loadDisturbanceItems() },
            scope.launch {
                // With the flag off this job ends at once, and offerItemsResult is read as the
                // repository already held it.
                if (repository.isVariantEnabled) {
                    repository.loadOfferItems()
                }
            }
        ).joinAll()

        // Extract results
        val mainResult = repository.fetchResult
        val notificationList = mainResult.getDataOrNull()?.getNotificationsWithSupportedTypes().orEmpty()
        val disturbanceResult = repository.disturbanceItemsResult
        val offerResult = repository.offerItemsResult
        // Failed sources become empty lists. In the state below, ERROR comes only when all three
        // failed or when the main fetch failed and hasContent() is false; otherwise hasContent()
        // chooses CONTENT or EMPTY.
        val disturbanceItems = disturbanceResult.getDataOrDefault(emptyList())
        val offerItems = offerResult.getDataOrDefault(emptyList())

        // Derive final view state for UI
        repository.lceState.value =
            if ((mainResult is Result2.Error && disturbanceResult is Result2.Error && offerResult is Result2.Error) ||
                (mainResult is Result2.Error && !repository.hasContent())
            ) LceContainerLayout.ViewState.ERROR else if (!repository.hasContent()
            ) LceContainerLayout.ViewState.EMPTY else if (repository.hasContent()
            ) LceContainerLayout.ViewState.CONTENT else LceContainerLayout.ViewState.LOADING

        val items = repository.disturbanceItemsState
        val offer = repository.offerItemsState
        val loading = repository.disturbanceLoadingState
        val useCase = repository.groupNotificationsUseCase
        // No next page: ResultStateCollector copies next from the result, and a failed result has
        // none, so a failed main fetch with other content lands here.
        if (repository.hasContent() && repository.lastNotificationId == null) {
            // No further page: the list is closed with an end or error marker
            val hadError = mainResult is Result2.Error
            loading.update { false }
            // Both paths append disturbances, then offers, then notifications, then one marker;
            // for example 2 + 1 + 5 rows add 8 entries plus the marker after the existing ones.
            if (hadError) {
                offer.update { current ->
                    current + (disturbanceItems + offerItems +
                            notificationList).let {
                        it.size
                        it
                    }
                }
                offer.update { it + R.string.Notifications_NC_Loading_Error }
            } else {
                offer.update { current ->
                    current + (disturbanceItems + offerItems +
                            notificationList) + R.string.Notifications_NC_Loading_End
                }
            }
            items.update { useCase.buildItems(offer.value) }
        } else if (repository.hasContent()) {
            // A next page exists, so no end marker is added; a failure adds the error marker and
            // clears the loading flag.
            val hadError = mainResult is Result2.Error

            val mergedNotifications = (disturbanceItems + offerItems + notificationList).let { it.size; it }

            offer.update { it + mergedNotifications }
            if (hadError) {
                loading.update { false }
                offer.update { it + R.string.Notifications_NC_Loading_Error }
            }

            items.update { useCase.buildItems(offer.value) }
        }

        // Failure logging
        if (mainResult is Result2.Error) {
            // Each failed source logs under its own tag after the state is updated, so one load
            // may log three exceptions.
            Analytics.logException(mainResult.exception, "notification-center-error", "Failed to get notifications")
        }
        if (disturbanceResult is Result2.Error) {
            Analytics.logException(disturbanceResult.exception, "notification-center-disturbances-error", "Failed to get disturbances")
        }
        if (offerResult is Result2.Error) {
            Analytics.logException(offerResult.exception, "notification-center-offers-error", "Failed to get offers")
        }
    }
}
