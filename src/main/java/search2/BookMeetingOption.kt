/*
 * Search option for booking a meeting. It keeps the user's access permissions and gives the base
 * class the fixed view id book-meeting.
 */
package search2

import app.flow2.BaseSearchOption
import app.model2.AccessPermissions

data class BookMeetingOption(
    override var title: String,
    override val iconResId: Int,
    override val tintIcon: Boolean = true,
    val permissions: AccessPermissions,
) : BaseSearchOption(
        title = title,
        iconResId = iconResId,
        tintIcon = true,
        viewId = "book-meeting",
    )
