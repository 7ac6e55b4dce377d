/*
 * Shows a product's summary and balance in an NccHeader. For a Loan whose feeder account has an
 * available amount, that amount is shown in place of the product balance.
 */
package app.payment.list

import adapter.ViewHolderBase
import app.factories.formatOrDefault
import app.loan.Loan
import app.payments.accounts.Product
import app.products.CurrencyUtils
import com.cydalia.ncc.NccHeader
import java.math.BigDecimal
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class PaymentBalanceHeaderBinder : ViewHolderBase<Product>() {

  /**
   * Resolved from global Koin when the binder is constructed, so Koin must already be started.
   */
  private val variant: AppVariant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
  private lateinit var header: NccHeader

  override fun initViews() {
    header = itemView as NccHeader
  }

  override fun bind(item: Product) {
    var balance: BigDecimal? = item.balance
    if (item is Loan) {
      if (item.feederAccount?.available != null) {
        // A loan with no feeder account, or with no available amount on it, keeps item.balance.
        balance = item.feederAccount?.available
      }
    }
    header.text = item.getSummary(itemView.context)
    // The fallback passed to formatOrDefault is the balance text after
    // CurrencyUtils.blankIfDefaultCurrency.
    header.textSecondary =
      balance.formatOrDefault(CurrencyUtils.blankIfDefaultCurrency(item.balanceText, variant))
  }
}
