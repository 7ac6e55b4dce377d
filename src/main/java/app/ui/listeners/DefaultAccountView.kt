package app.ui.listeners

import app.payments.accounts.Product
import mvp.BaseView

public interface DefaultAccountView : BaseView {
  /**
   * titleRes and messageRes are resource ids, and product may be null.
   */
  public fun showProduct(isDefault: Boolean, isEnabled: Boolean, titleRes: Int, messageRes: Int, product: Product?)

  public fun showConfirmation(product: Product?)

  public fun close()

  public fun showDefaultChanged()

  public fun showEmpty()

  public fun showError()

  public fun showErrorMessage(messageRes: Int)

  public fun setLoading(loading: Boolean)

  public fun showHelp()

  /** Clears what an earlier outcome drew, before the next one is shown. */
  public fun resetView()

  // The default-account settings screen's own calls (as AccountSettingsDefaultAccountFragment
  // implements them).
  public fun updateDefaultAccountItem(isChecked: Boolean, isEnabled: Boolean, primaryTextRes: Int, secondaryTextRes: Int, product: Product?)

  public fun setSwitchState(enabled: Boolean)

  public fun showContent()

  public fun hideDefaultIndicator()

  public fun showLoading()

  public fun showConfirmDialog(product: Product)

  public fun showSnackbar(errorResId: Int)

  public fun showSuccessDialog()
}
