/*
 * Declares the calls the device registration presenter makes on the notifications enforcement
 * screen: close, content text, loading, errors and the device-changed dialog.
 */
package app.navigation

import app.presenter.BaseView

interface NotificationsEnforcementView : BaseView {
  public abstract fun closeScreen(): Unit?

  public abstract fun showDefaultContent()

  public abstract fun showDeviceChangedDialog()

  public abstract fun showError(
    item1: String?,
    item2: String?,
    item3: Throwable?,
  )

  public abstract fun showLoading(item1: Boolean)

  public abstract fun showNoRegistrationContent()
}
