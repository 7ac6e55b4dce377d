/*
 * Fills an NccDoubleTextItem from a payment. The primary text is the date, plus an on-behalf line
 * in some cases. The secondary text is the due date plus at most one type label. The amount is
 * bold, a currency code is added in some cases, and an error line is shown when there is one.
 * initViews must run before bind, because it resolves variant and features, finds the text item
 * and the right column, and adds the error view.
 */
package app.payment.list

import adapter.ViewHolderBase
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.payment.ui2.PaymentUtils
import app.payment5.PaymentVariant
import app.products.CurrencyUtils
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.payment.R as PaymentResources
import org.koin.java.KoinJavaComponent

/**
 * Binds a [PaymentItem] to a container of [com.cydalia.ncc.NccDoubleTextItem].
 */
open class PaymentListItemBinder<T : PaymentItem>(private val manageEInvoices: Boolean) :
  ViewHolderBase<T>() {

  /**
   * Assigned in initViews only when Koin has been started. Otherwise they must be set from outside
   * before bind, or reading them throws.
   */
  lateinit var variant: AppVariant
  lateinit var features: FeatureFlags
  /**
   * textItem and errorItem are set in initViews.
   */
  lateinit var textItem: NccDoubleTextItem
  lateinit var errorItem: TextView
  private lateinit var rightColumn: LinearLayout

  override fun bind(payment: T) {
    val einvoice = payment.category
    // Both conditions must hold. Market 2 with a null or empty recipient name gives false, so
    // there is no second line and no wrapping.
    val wrapCategoryText =
      variant.marketId() == 2 && einvoice != null &&
          einvoice.getOriginalRecipientName()?.isNotEmpty() == true
    textItem.setWrapText(wrapCategoryText)

    textItem.setPrimaryText(
      payment.formatDate(variant) +
          (if (wrapCategoryText) "\n" + textItem.resources.getString(
            R.string.Einvoice_OnBehalf,
            einvoice?.getOriginalRecipientName()
          ) else ""),
    )
    val dueDate = payment.dueDate
    // With no due date the text starts empty, so an appended label begins with " - ".
    var secondaryText =
      (if (dueDate != null) DateFormatter.getInstance().format(dueDate, false) else "").toString()
    if (payment is Transfer) {
      val paymentType = payment.type

      // Only the first matching branch adds a label. A direct debit without an id gets the
      // loan-redemption label, not its type label. A payment that is not a Transfer gets no label.
      if (PaymentVariant.isDirectDebitWithoutId(variant,
          payment)) {
        secondaryText = secondaryText + " - " +
          itemView.context.getString(R.string.Payments_Household_Type_loan_redemption)
      } else if (paymentType == PaymentType.DIRECT_DEBIT || paymentType == PaymentType.BS) {
        secondaryText = secondaryText + " - " +
          itemView.context.getString(paymentType.labelRes)
      } else if (manageEInvoices && paymentType == PaymentType.EINVOICE) {
        secondaryText = secondaryText + " - " +
          itemView.context.getString(R.string.Payments_Household_Type_einvoice)
      } else if (paymentType == PaymentType.GIRO && variant.marketId() == 2) {
        secondaryText = secondaryText + " - " +
          itemView.context.getString(PaymentUtils.getHouseholdTypeResId(payment))
      } else if (payment.recurring != null) {
        secondaryText = secondaryText + " - " +
          itemView.context.getString(R.string.Payments_PaymentsReportRecurring)
      }
    }
    textItem.setSecondaryText(secondaryText)

    val amount = payment.amount
    // A null amount clears the amount text.
    textItem.setSecondPrimaryText(
      if (amount != null) SpannableString(
        NumberFormats.formatAmount(2, null, amount)).apply {
        // The bold span covers the whole formatted amount.
        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      } else null
    )

    var secondSecondary = ""
    val currency = (payment as? Transfer)?.currency
    // The currency shows when it is not the default currency, or when the type is CROSSBORDER. For
    // a payment that is not a Transfer the currency is null, so the text stays "".
    if (!CurrencyUtils.isDefaultCurrency(currency, variant) || payment.type == PaymentType.CROSSBORDER) {
      secondSecondary = currency ?: ""
    }
    textItem.setSecondSecondaryText(secondSecondary)

    val msg = payment.formatAmount(variant, features)
    if (msg != null) {
      errorItem.setText(msg)
      errorItem.setVisibility(View.VISIBLE)
    } else {
      // Clearing and hiding the error line stops a reused view from keeping an earlier payment's
      // error.
      errorItem.setText("")
      errorItem.setVisibility(View.GONE)
    }

    val params = rightColumn.getLayoutParams() as LinearLayout.LayoutParams
    // The texts set above are read back. Only when both the currency and the error line show is
    // the right column aligned to the top; otherwise it is centered vertically.
    if (textItem.secondSecondaryText?.isNotEmpty() == true && errorItem.text.isNotEmpty()) {
      params.gravity = Gravity.TOP
    } else {
      params.gravity = Gravity.CENTER_VERTICAL
    }
  }

  override fun initViews() {
    // Dependencies are only resolved when the global container is available.
    if (org.koin.core.context.GlobalContext.getKoinApplicationOrNull() != null) {
      // The isInitialized checks keep any values that were assigned before initViews ran.
      if (!::variant.isInitialized) {
        variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
      }
      if (!::features.isInitialized) {
        features = KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java, null, null) as FeatureFlags
      }
    }
    // textItem must be found first, because the error view is inflated against it and added inside
    // it.
    textItem = itemView.findViewById(PaymentResources.id.payment_text_item)
    // Passing false means the error view is not attached here; the next line adds it to the left
    // column.
    errorItem = LayoutInflater.from(itemView.context)
      .inflate(PaymentResources.layout.payment_list_error_text_view, textItem, false) as TextView
    textItem.findViewById<LinearLayout>(NccResources.id.left_column_container).addView(errorItem)
    rightColumn = textItem.findViewById(NccResources.id.right_column_container)
  }
}
