/*
 * Asks the meeting service for phone info, then stores and shows its dial number; on any failure
 * it clears the selection, shows a null message and logs the error.
 */
package app.cards2

import app.analytics2.Analytics
import app.common.coroutines.b
import app.servicecenter.PhoneInfo

internal suspend fun authenticateCall(presenter: CardStatusPresenter) {
  try {
    @Suppress("UNCHECKED_CAST")
    val phoneInfo = (presenter.meetingService.searchAdvisors(null, null) as S8.w_2<PhoneInfo>).b()
    presenter.view.clearSelection()
    presenter.dialNumber = phoneInfo.dialNumber
    presenter.view.showMessage(phoneInfo.dialNumber)
  } catch (t: Throwable) {
    presenter.view.clearSelection()
    presenter.view.showMessage(null)
    Analytics.tracker.logException(t, "cards_error", "failed to create authenticated call", null)
  }
}
