/*
 * Packs several click handlers into one Function0, with kind choosing the branch. Each branch
 * casts first and second to the types it expects, so a caller passing mismatched arguments gets a
 * ClassCastException on click. The branches log analytics, forward to callbacks, update view-model
 * state or start an activity. PaymentWarningHolder builds kind 0 from an optional event name and
 * itself.
 */
package app.payment.list

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.actions4.LoanManagementViewModel
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.display.Displayable
import app.einvoice4.EinvoiceSubscriptionFragment
import app.loan.Loan
import app.portfolio2.Instrument
import kotlinx.coroutines.flow.update
import nb.features.support.view.FaqContentCtaView
import nb.features.tink_common.provider.view.AuthenticationTypeFragment
import faq.model.Amount.Label as InteractionLabel

// Click handlers; [kind] selects which one runs.
public class PaymentClickAction(public val kind: Int, public val first: Any?, public val second: Any?) :
  Function0<Any> {
  override fun invoke(): Any {
    when (kind) {
      0 -> {
        // A null event name skips logging, but the dialog below is still shown.
        val openEvent = first as String?
        when {
          openEvent != null -> Analytics.logEvent(openEvent)
          else -> Unit
        }
        val paymentWarningHolder = second as PaymentWarningHolder
        // tracker is lazy, so the first click is what resolves the ConsentDialogManager.
        paymentWarningHolder.tracker.value.showDialog(paymentWarningHolder.itemView.context, null, false)
      }
      1 -> {
        val showManageAutogiroEvent = first as Function3<String, String, InteractionLabel, Unit>
        val faqContentCtaView = second as FaqContentCtaView
        showManageAutogiroEvent.invoke(
          faqContentCtaView.url,
          faqContentCtaView.binding.ctaText.text.toString(),
          faqContentCtaView.interactionLabel,
        )
      }
      2 -> {
        val addPasswordFragment = first as AuthenticationTypeFragment
        // second must be a Pair whose first element is a String, and that string is passed on as
        // the selected authentication type.
        addPasswordFragment.onAuthenticationTypeSelectedListener.onAuthenticationTypeSelected((second as Pair<*, *>).first as String)
        val customData = CustomData()
        // The value joins the two fragment properties with " - ", e.g. displayName "A" and
        // accessType "B" give "A - B".
        customData.put("wa_tink_bank", addPasswordFragment.displayName + " - " + addPasswordFragment.accessType)
        Analytics.trackInteraction(
          "Tink-Authentication-Method-Password",
          InteractionEvent.ComponentType.BUTTON,
          customData = customData,
        )
      }
      3 -> {
        (first as MutableState<Boolean>).value = false
        (second as Function0<Unit>).invoke()
      }
      4 -> {
        val function1 = first as Function1<String?, Unit>
        val investmentPosition = second as Instrument
        // instrumentId may be null, and the callback accepts String? for this.
        function1.invoke(investmentPosition.instrumentId)
      }
      5 -> {
        Analytics.trackInteraction("loan-name-open", InteractionEvent.ComponentType.BUTTON)
        val loanManagementViewModel = first as LoanManagementViewModel

        // update replaces whatever event is pending with EditName for this loan, whatever the
        // previous value.
        loanManagementViewModel._events.update { LoanManagementViewModel.ViewState.EditName(second as Loan) }
      }
      6 -> {
        val uri = first as Uri
        val fragment = second as EinvoiceSubscriptionFragment
        Analytics.trackInteraction("Invoicer-Website", InteractionEvent.ComponentType.BUTTON, null)
        // When no activity can handle the VIEW intent, the exception is swallowed and the click
        // does nothing beyond the analytics event.
        try {
          fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
          // No app can open the link
        }
      }
      else -> {
        // A null displayable means no callback is run.
        val displayable = first as Displayable?
        if (displayable != null) {
          (second as Function1<Displayable, Unit>).invoke(displayable)
        }
      }
    }
    // Every branch ends here, so the Function0 result is always Unit.
    return Unit
  }

  // The text argument is not used.
  public constructor(uri: Uri, text: String?, fragment: EinvoiceSubscriptionFragment) : this(
    kind = 6,
    first = uri,
    second = fragment,
  )
}
