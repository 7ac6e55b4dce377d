/*
 * Row kinds for a notification list: loading, text by resource id, a title section, a date header,
 * and an item flagged first or last.
 */
package notifications3

sealed class NotificationUiState {
    data object LoadingState : NotificationUiState()

    data class TextState(
        val resource: Int,
    ) : NotificationUiState()

    data object TitleInfoSectionState : NotificationUiState()

    data class DateState(
        val date: Long,
    ) : NotificationUiState()

    data class NotificationItemState(
        val notification: NotificationItem,
        val isFirst: Boolean,
        val isLast: Boolean,
    ) : NotificationUiState()
}
