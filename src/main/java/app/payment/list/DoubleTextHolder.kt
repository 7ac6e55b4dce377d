/*
 * Fills a two-column NccDoubleTextItem row from a PaymentListEntry. initViews looks the row up
 * once, and bind then sets the title, the subtitle, the number and the secondary detail on it. A
 * warning entry gets an alert-dot icon in front of its subtitle, and the number is wrapped in a
 * style span.
 */
package app.payment.list

import adapter.ViewHolderBase
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import nb.features.payment.R as PaymentResources

class DoubleTextHolder : ViewHolderBase<Any>() {
  override fun initViews() {
    doubleTextItem = itemView.findViewById(PaymentResources.id.payments_overview_item)
  }

  override fun bind(itemPayload: Any) {
    // The cast throws ClassCastException for any other payload, so the adapter must pair this
    // holder with PaymentListEntry rows only.
    val paymentListEntry = itemPayload as PaymentListEntry
    doubleTextItem.setPrimaryText(paymentListEntry.title)
    val subtitle = paymentListEntry.subtitle
    if (paymentListEntry.isWarning) {
      // Two spaces go in front of the subtitle: the span below swaps only character 0 for the
      // icon, and the second space keeps the icon apart from the text, e.g. "  Due soon".
      val text: CharSequence = "  " + subtitle
      val spannableString = SpannableString(text)
      spannableString.setSpan(
        ImageSpan(
          doubleTextItem.context,
          NccResources.drawable.ncc_alert_dot,
          ImageSpan.ALIGN_BASELINE,
        ),
        0,
        1,
        0,
      )
      doubleTextItem.setSecondaryText(spannableString)
    } else {
      doubleTextItem.setSecondaryText(subtitle)
    }
    val number = paymentListEntry.number
    val spannableString2 = SpannableString(number)
    // The span runs from 0 to number.length, so it covers the whole number string; an empty number
    // gets a zero-length span.
    spannableString2.setSpan(
      StyleSpan(1), 0, number.length,
      33,
    )
    doubleTextItem.setSecondPrimaryText(spannableString2)
    doubleTextItem.setSecondSecondaryText(paymentListEntry.secondaryDetail)
    doubleTextItem.setEqualColumns(false)
  }

  /**
   * Assigned in initViews, which must run before bind, or the access throws.
   */
  lateinit var doubleTextItem: NccDoubleTextItem
}
