package app.flow

/** The filters of a notification-center request, which stand in the tree as GetNotificationsResponseUseCaseParameters. */
typealias GetNotificationsUseCaseParameters = GetNotificationsResponseUseCaseParameters
