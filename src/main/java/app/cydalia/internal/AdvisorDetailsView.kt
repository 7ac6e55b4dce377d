/*
 * Declares what a presenter can ask of the advisor details screen: an avatar, three action
 * buttons, an email and a meeting-permission request.
 */
package app.cydalia.internal

import app.model2.AccessPermissions
import mvp.BaseView

interface AdvisorDetailsView : BaseView {
    fun loadAdvisorImage(advisorId: String)
    fun showCallAction()
    fun showMessageAction()
    fun showBookMeetingAction()
    fun sendEmail(email: String?, subject: String?)
    fun requestMeetingPermissions(meetingPermissions: AccessPermissions)
}
