/*
 * Caps the advisor list at three; shorter lists, including empty ones, keep all their items.
 */
package app.chat.meeting

import func.throwing.ThrowingFunction

internal object TakeFirstThree : ThrowingFunction<List<MeetingAdvisorListItem>, List<MeetingAdvisorListItem>> {
    override fun apply(advisors: List<MeetingAdvisorListItem>): List<MeetingAdvisorListItem> {
        return advisors.take(3)
    }
}
