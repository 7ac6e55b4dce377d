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
}
