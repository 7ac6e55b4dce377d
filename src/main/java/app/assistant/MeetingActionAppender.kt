/*
 * Appends a book-meeting option to a list the caller supplies when online or physical meetings are
 * allowed. It returns that same list either way.
 */
package app.assistant

import app.flow2.BaseSearchOption
import app.model2.AccessPermissions
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import search2.BookMeetingOption

class MeetingActionAppender(
    private val actions: ArrayList<BaseSearchOption>,
    private val stringProvider: ResourceStringProvider,
) : I8.g_2<AccessPermissions, List<BaseSearchOption>> {
    override fun apply_2(value: AccessPermissions): List<BaseSearchOption> {
        if (value.onlineAllowed || value.physicalAllowed) {
            val option = BookMeetingOption(
                title = stringProvider.getString(R.string.MySupport_BookMeeting_Widget_Action),
                iconResId = R.drawable.calendar,
                permissions = value,
            )
            // Adds to the caller's list itself, not a copy, so every call whose permissions allow
            // a meeting adds one more option.
            actions.add(option)
        }
        return actions
    }
}
