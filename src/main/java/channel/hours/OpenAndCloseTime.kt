/*
 * Carries a weekday label with formatted opening and closing time strings.
 */
package channel.hours

data class OpenAndCloseTime(val weekday: String, val openTime: String, val closeTime: String)
