/*
 * On a failed user-info load, re-enables the presenter, clears the view's phone and email, and
 * logs the error.
 */
package app.meeting.booking2

import app.analytics2.Analytics

class UserInfoErrorHandler<T>(val owner: TelraRixPresenter) : I8.e_2<T> {

  override fun accept(o: T) {
    val e = o as Throwable
    owner.enabled = true
    owner.view().setPhoneNumber(null)
    owner.view().setEmail(null)
    Analytics.tracker.logError(e, "meetings_error", "Failed to get user info", null)
  }
}
