/*
 * DialogOption value with pre-booked meeting permissions and an optional view id.
 */
package app.search

import app.model2.AccessPermissions

data class ShowBookMeeting(val preBookedMeetingPermissions: AccessPermissions, val viewId: String?) : DialogOption
