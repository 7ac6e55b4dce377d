/*
 * Treats the received value as a Throwable and shows the can't-cancel message on
 * ScheduledMeetingPresenter's view. A value that is not a Throwable makes the cast throw before
 * any message appears.
 */
package app.support

import faq.model.common.uitoolkit.R

class CancelMeetingErrorConsumer<T> constructor(
        private val presenter: ScheduledMeetingPresenter
): I8.e_2<T> {
    override fun accept(data: T) {
        val throwable = data as Throwable
        presenter.view().showMessage(R.string.MySupport_OnlineMeeting_CantCancel)
    }
}
