/*
 * Turns a call status into the contact section of the meeting view. When the call channel is open
 * and active, it subscribes to the default wait time and feeds it to the progress bar; when the
 * channel is closed outside opening hours, it shows the next opening label as the title.
 */
package app.support

import channel.hours.CallStatus
import channel.hours.ChannelHours
import func.throwing.ThrowingConsumer

class ChatStatusConsumer(private val presenter: MeetingPresenter
) : ThrowingConsumer<CallStatus> {

    override fun accept(chatStatus: CallStatus) {
        val view = presenter.view()
        val isActive = chatStatus.isActive
        // Any state other than OPEN counts as inactive, even when isActive is true.
        val isInactive = chatStatus.state != CallStatus.Status.OPEN
        view.showContact(chatStatus.title, chatStatus.description, isActive, isInactive)

        if (chatStatus.isActive) {
            when (chatStatus.state) {
                // The subscription goes into the presenter's disposables, so destroying the
                // presenter stops the progress updates.
                CallStatus.Status.OPEN ->
                    presenter.disposables.add(presenter.meetingService.defaultWaitTime.subscribe(
                        ActionHandler(0, presenter), ErrorReportLogger))

                CallStatus.Status.CLOSED_OUTSIDE_OPENING_HOURS -> {
                    val openingHours = chatStatus.openingHours
                    val nextOpening = ChannelHours.nextOpeningLabel(presenter.variant, openingHours)
                    // When no next-opening label can be built, the title is left unchanged.
                    nextOpening?.let { presenter.view().showTitle(it) }
                }

                else -> {
                }
            }
        }
    }
}
