/*
 * Carries optional paging, time-range and source filters for a notifications request, all null by
 * default.
 */
package app.flow

data class GetNotificationsResponseUseCaseParameters(
    val continuationKey: Int? = null,
    val fromTimeStamp: Long? = null,
    val toTimeStamp: Long? = null,
    val querySources: List<String>? = null
)
