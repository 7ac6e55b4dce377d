/*
 * Turns a mixed list of notification-centre entries into the ordered UI states of the renewed
 * notification screen. Disturbance and offer notifications go first under one title header; the
 * other notification items are sorted, split into runs that share a formatted calendar date, and
 * each run gets a date header. After those come one text entry for the first Int found, then one
 * loading entry if any ToggleItem is present. The result is always in the order info section, date
 * groups, text, loading, and any section with no input is left out.
 */
package app.flow

import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import notificationcenter.ToggleItem
import notifications3.NotificationItem
import notifications3.NotificationType
import notifications3.NotificationUiState
import notifications3.NotificationUiState.DateState
import notifications3.NotificationUiState.LoadingState
import notifications3.NotificationUiState.NotificationItemState
import notifications3.NotificationUiState.TextState
import notifications3.NotificationUiState.TitleInfoSectionState

class NotificationItemsBuilder(
    val features: FeatureFlags
) {
    fun buildItems(notifications: List<Any>): List<NotificationUiState> {

        // With the renewal flag off, nothing is built even when notifications exist.
        if (!features.isEnabled(FeatureFlag.NOTIFICATION_CENTRE_UI_RENEWAL) || notifications.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<NotificationUiState>()

        val systemNotifications = notifications.filterIsInstance<NotificationItem>()

        val topNotifications =
            systemNotifications.filter {
                // Each item is kept if it resolves to either of these types; any other type falls
                // to the date-grouped part below.
                it.resolveType() == NotificationType.DISTURBANCE_MESSAGE || it.resolveType() == NotificationType.OFFER
            }

        val infoSectionList = mutableListOf<NotificationUiState>()

        if (topNotifications.isNotEmpty()) {
            infoSectionList.add(TitleInfoSectionState)
            infoSectionList.addAll(topNotifications.map {
                // First and last are found by equality, so an item equal to the first or last
                // element is flagged the same way.
                NotificationItemState(
                    notification = it,
                    isFirst = it == topNotifications.first(),
                    isLast = it == topNotifications.last()
                )
            })
        }

        result.addAll(infoSectionList)

        // The filterNot uses equality as well, so an item equal to a top notification is dropped
        // here too.
        val otherThanTopNotifications = systemNotifications
            .filterNot { it in topNotifications }
            .sortedWith(ReverseValueComparator())
        val groupedNotifications =
            if (otherThanTopNotifications.isEmpty()) emptyList() else {
                val dateGroups = mutableMapOf<Long, MutableList<NotificationItem>>()

                // Each run is stored under the createdAt of its last member. For example, sorted
                // times t1 and t2 on one day and t3 on another give t2 mapped to [t1, t2] and t3
                // mapped to [t3].
                var previousDate: Long = otherThanTopNotifications.first().createdAt

                var dateItems = mutableListOf<NotificationItem>()
                otherThanTopNotifications.forEach { message ->
                    if (formatEpochDate(previousDate) != formatEpochDate(message.createdAt)) {
                        dateGroups[previousDate] = dateItems
                        dateItems = mutableListOf()
                    }
                    previousDate = message.createdAt
                    dateItems.add(message)
                }

                // The loop never stores the run that is still open at the end, so it is saved
                // here.
                if (dateItems.isNotEmpty()) {
                    dateGroups[previousDate] = dateItems
                }

                val groupedItems = mutableListOf<NotificationUiState>()
                // Headers follow the run keys from newest to oldest, not the comparator order.
                val sortedDateGroups = dateGroups.keys.sortedDescending()

                sortedDateGroups.forEach { date: Long ->
                    groupedItems.add(DateState(date))
                    dateGroups[date]?.let { items ->
                        groupedItems.addAll(items.map {
                            NotificationItemState(
                                notification = it,
                                isFirst = it == items.first(),
                                isLast = it == items.last()
                            )
                        })
                    }
                }

                groupedItems
            }
        result.addAll(groupedNotifications)

        val bottomData = mutableListOf<NotificationUiState>()
        // Only the first Int becomes a text entry, and any further Ints are ignored.
        val resourceMessageId = notifications.filterIsInstance<Int>()
        if (resourceMessageId.isNotEmpty()) {
            bottomData.add(
                TextState(resourceMessageId.first())
            )
        }
        val toggleItems = notifications.filterIsInstance<ToggleItem>()
        if (toggleItems.isNotEmpty()) {
            // A single loading entry is added however many ToggleItems there are.
            bottomData.add(LoadingState)
        }

        result.addAll(bottomData)

        return result

    }

    companion object {
        fun formatEpochDate(epoch: Long): String {
            val instant = Instant.ofEpochMilli(epoch)
            // The date is taken in the device's default time zone, so two timestamps can share a
            // group in one zone and be split in another.
            val local = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
            return DateFormatter.getInstance().formatDate(local.toLocalDate(), false).toString()
        }
    }
}
