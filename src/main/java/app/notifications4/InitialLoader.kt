/*
 * Loads a page of notifications and feeds each result into the owner view model's shared state.
 * run builds the query from the stored continuation key, a per-variant time window and the
 * categories. It then collects the use case's flow with PageCollector. Each emission updates the
 * loading flag and the raw item list, then rebuilds the grouped items from that list.
 */
package app.notifications4

import app.analytics2.Analytics
import app.flow.GetNotificationsUseCaseParameters
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import notificationcenter.ToggleItem
import notifications2.MessageCentreFilters
import notifications3.NotificationList
import usecase.Result2

class InitialLoader(private val owner: NotificationCenterViewModel2) {

    suspend fun run() {
        // Reusing the owner's stored continuation key means a later run starts where the last
        // successful page stopped.
        val parameters = GetNotificationsUseCaseParameters(
            continuationKey = owner.lastNotificationId,
            toTimeStamp = MessageCentreFilters.todayStartMillis(owner.applicationPreferences, owner.variant),
            fromTimeStamp = MessageCentreFilters.lookbackStartMillis(owner.applicationPreferences, owner.variant, owner.features),
            querySources = MessageCentreFilters.categoriesFor(owner.variant, owner.insightsAvailable)
        )
        owner.getNotificationsResponseUseCase(parameters).collect(PageCollector(owner))
    }

    private class PageCollector(private val owner: NotificationCenterViewModel2) : FlowCollector<Result2<NotificationList>?> {

        override suspend fun emit(value: Result2<NotificationList>?) {
            // Loading turns the flag off and appends a placeholder item; the Success and Error
            // branches then remove the list's last entry, expecting it to be that placeholder.
            if (value is Result2.Loading) {
                owner.disturbanceLoadingState.update { false }
                owner.offerItemsState.update {
                    it + ToggleItem()
                }
            } else if (value is Result2.Success) {
                // A null next marks the end, so hasMoreData below becomes false.
                owner.lastNotificationId = value.data.next
                owner.offerItemsState.update { current -> current - current.last() }

                // Check if there is more data to load. If the next notification ID is null, there is no more data
                val hasMoreData = owner.lastNotificationId != null
                owner.disturbanceLoadingState.update { hasMoreData }
                if (hasMoreData) {
                    val notificationsWithSupportedTypes = value.data.getNotificationsWithSupportedTypes()
                    owner.offerItemsState.update {
                        it + notificationsWithSupportedTypes
                    }
                } else {
                    owner.offerItemsState.update {
                        // With next null, the end-of-list message resource follows the page's
                        // items.
                        it + value.data.getNotificationsWithSupportedTypes() + R.string.Notifications_NC_Loading_End
                    }
                }
            } else if (value is Result2.Error) {
                Analytics.logException(value.exception, "notification-center-error-paging", "Failed to get more notifications", null, null)
                owner.disturbanceLoadingState.value = false
                owner.offerItemsState.update { current -> current - current.last() }
                owner.offerItemsState.update { it + R.string.Notifications_NC_Loading_Error }
            } else {
                // A null emission or any other Result2 subtype ends collection with this
                // exception.
                throw NoWhenBranchMatchedException()
            }
            owner.disturbanceItemsState.update {
                owner.groupNotificationsUseCase.buildItems(owner.offerItemsState.value)
            }
        }
    }
}
