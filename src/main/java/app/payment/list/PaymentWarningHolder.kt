/*
 * Shows a direct-debit amount-limit warning in a ComposeView, with the action title embedded in
 * the message as an underlined clickable link. bind maps the status ordinal to a CTA title, a
 * message resource and an analytics event name. It formats the message with the title, then splits
 * the result around the title to rebuild it as an AnnotatedString. Tapping the link runs
 * PaymentClickAction kind 0, which logs the event and shows the consent dialog through tracker.
 */
package app.payment.list

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import app.di.injectLazy
import app.directdebit.api.ConsentDialogManager
import app.ui.button.AnnotatedStatusWarning
import faq.model.common.uitoolkit.R

class PaymentWarningHolder : CreatingViewHolder<Any>() {
  val tracker = injectLazy(ConsentDialogManager::class.java)

  override fun bind(itemPayload: Any) {
    val paymentWarningItem = itemPayload as PaymentWarningItem
    // Only ordinals 1 and 5 give a title. Any other status returns before setContent, so the view
    // keeps whatever content it last had.
    val actionTitle: String? = when (paymentWarningItem.paymentStatus.ordinal) {
      1 ->
        itemView.context.getString(R.string.Error_StatusSpecifierDirectDebit_AmountDetailsCTA_LimitMightExceed_CTA)
      5 ->
        itemView.context.getString(R.string.Error_StatusSpecifierDirectDebit_AmountDetailsCTA_AmountLimitExceeded_CTA)
      else -> null
    }
    if (actionTitle == null) return
    val str: Int? = when (paymentWarningItem.paymentStatus.ordinal) {
      1 -> R.string.Error_StatusSpecifierDirectDebit_AmountDetailsCTA_LimitMightExceed
      5 -> R.string.Error_StatusSpecifierDirectDebit_AmountDetailsCTA_AmountLimitExceeded
      else -> null
    }
    if (str == null) return
    val openEvent: String? = when (paymentWarningItem.paymentStatus.ordinal) {
      1 -> "direct-debit-management-amount-limit-upcoming"
      5 -> "direct-debit-management-amount-limit-rejected"
      else -> null
    }
    val text = itemView.context.getString(
      str,
      actionTitle,
    )
    (itemView as? ComposeView)?.setContent {
      // Keyed on openEvent and the holder, so recompositions reuse one callback instead of
      // building a new one each time.
      val ctaCallback = remember(openEvent, this@PaymentWarningHolder) {
        PaymentClickAction(0, openEvent, this@PaymentWarningHolder)
      }
      // Example: "Amount may exceed. Manage" split on "Manage" gives ["Amount may exceed. ", ""],
      // size 2, so the link is added. If the title is absent, the list has size 1 and plain text
      // is shown with no link.
      val list = text.split(actionTitle)
      val firstOrNull = list.firstOrNull()
      val annotatedStringBuilder = AnnotatedString.Builder()
      if (firstOrNull != null) {
        annotatedStringBuilder.append(firstOrNull)
      }
      if (list.size != 1) {
        // The link and style scopes are popped in finally blocks, so the builder's scopes close
        // even if an append throws.
        val popCount = annotatedStringBuilder.pushLink(
          LinkAnnotation.Clickable("DirectDebitAgreementsCTA", null) { ctaCallback.invoke() }
        )
        try {
          val pushStyle = annotatedStringBuilder.pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
          try {
            annotatedStringBuilder.append(actionTitle)
          } finally {
            annotatedStringBuilder.pop(pushStyle)
          }
        } finally {
          annotatedStringBuilder.pop(popCount)
        }
        val lastOrNull = list.lastOrNull()
        if (lastOrNull != null) {
          annotatedStringBuilder.append(lastOrNull)
        }
      }
      AnnotatedStatusWarning(
        annotatedStringBuilder.toAnnotatedString(),
      )
    }
  }

  /**
   * Returns a bare ComposeView, which the cast in bind depends on to set content.
   */
  override fun createView(context: Context): View {
    return ComposeView(context)
  }
}
