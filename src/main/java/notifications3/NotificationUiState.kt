package notifications3

/**
 * Rows of the notification list. Only Notification rows carry flags marking the first and last
 * item of a section.
 */
internal sealed class NotificationUiState {
    data object Loading : NotificationUiState()

    data class Text(
        val resource: Int,
    ) : NotificationUiState()

    data object TitleInfoSection : NotificationUiState()

    data class Date(
        val date: Long,
    ) : NotificationUiState()

    data class Notification(
        val notificationItem: NotificationItem,
        val firstItemInSection: Boolean,
        val lastItemInSection: Boolean,
    ) : NotificationUiState()
}
