/*
 * Wraps a Transfer as a selectable, parcelable payment list item. It passes the transfer to the
 * Transfer copy constructor and also keeps it in payment, which the accessors read. formatAmount
 * returns a status-message string resource rather than an amount, and formatDate delegates to
 * PaymentUtils.resolveRecipient. Parcelling writes only the wrapped transfer, and the creator
 * rebuilds the item through the constructor, so selected comes back false after a round trip.
 */
package app.payment.list

import android.os.Parcel
import android.os.Parcelable
import app.common.features.FeatureFlags
import app.loan.invoice.Einvoice
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.payment.ui2.PaymentUtils
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.time.LocalDate

open class PaymentItem2(@JvmField val payment: Transfer) : Transfer(payment), PaymentItem {

  /**
   * The checks run in order. A non-zero priority wins. If second-channel confirmation is required,
   * the item gets the ongoing text. Otherwise the result is on-hold (unless appVariant.code is 2),
   * then removable, then confirmed-and-at-risk, with the last two needing the feature flag, and
   * null when none apply. Example: priority 0, no second channel, status REJECTED with message
   * "amount_limit_exceeded", flag on: the result is the AmountLimitExceeded string.
   */
  final override fun formatAmount(appVariant: AppVariant, featureFlags: FeatureFlags): Int? = when {
    priority != 0 -> priority
    !requiresSecondChannelConfirmation() -> when {
      appVariant.code != 2 && status == PaymentStatus.ONHOLD -> R.string.Payments_Household_RequiresAdditionalConfirmation
      featureFlags.isEnabled(FeatureFlag.PAYMENT_DIRECT_DEBIT_EXCEEDED_WARNING_CTA) && isRemovable -> R.string.Error_StatusSpecifierDirectDebit_AmountWarning_AmountLimitExceeded
      featureFlags.isEnabled(FeatureFlag.PAYMENT_DIRECT_DEBIT_EXCEEDED_WARNING_CTA) && payment.status == PaymentStatus.CONFIRMED && isAmountLimitAtRisk() -> R.string.Error_StatusSpecifierDirectDebit_AmountWarning_LimitMightExceed
      else -> null
    }
    else -> R.string.Payments_Household_OngoingSecondChannel
  }

  final override fun formatDate(appVariant: AppVariant): String? = PaymentUtils.resolveRecipient(appVariant, this)
  final override var isSelected: Boolean
    get() = selected
    set(select) {
      selected = select
    }

  /**
   * A missing amountLimitAtRisk value counts as false.
   */
  fun isAmountLimitAtRisk(): Boolean = payment.amountLimitAtRisk ?: false

  /** The row is enabled while the direct debit amount may exceed its limit. */
  final override val isEnabled: Boolean
    get() = isAmountLimitAtRisk()

  fun paymentAmount(): BigDecimal? = payment.amount

  fun paymentName(): String? = payment.payeeName

  fun paymentDate(): LocalDate? = payment.dueDate

  final override fun setPriority(priority: Int?) {
    // A null priority throws NullPointerException here.
    this.priority = priority!!
  }

  fun paymentStatus(): PaymentStatus? = payment.status

  fun paymentType(): PaymentType? = payment.type

  /** Pending: on hold, waiting for the additional confirmation that the confirmation list offers. */
  fun isPending(): Boolean = payment.status == PaymentStatus.ONHOLD

  final override val isPayable: Boolean
    get() = isPending()

  final override val category: Einvoice?
    get() = payment.eInvoice

  fun paymentId(): String? = payment.id

  @JvmField
  var selected: Boolean = false

  /**
   * True only for a rejection whose status message is exactly "amount_limit_exceeded"; other
   * rejections are not removable.
   */
  final override val isRemovable: Boolean
    get() = payment.status == PaymentStatus.REJECTED &&
      payment.statusMessage == "amount_limit_exceeded"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentItem2> = PaymentItemCreator()
  }

  final override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(payment, flags)
  }

  class PaymentItemCreator : Parcelable.Creator<PaymentItem2> {
    /**
     * Throws if the parcel holds a null transfer.
     */
    override fun createFromParcel(parcel: Parcel): PaymentItem2 =
      PaymentItem2(parcel.readParcelable<Transfer>(PaymentItem2::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<PaymentItem2?> = arrayOfNulls(size)
  }

}
