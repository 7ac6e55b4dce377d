/*
 * Turns a click into one of several screen actions, chosen by the id given at construction, and
 * casts the untyped target to the screen that action needs. If the id and target do not match, the
 * click throws ClassCastException. Ids 0, 1, 3 and 4 have their own branches, and every other id
 * falls to the conversation attachment branch.
 */
package app.navigation

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.cydalia.internal.PersonalAdvisorDetailsFragment
import app.prebooking.PbaDetails as AdvisorRelation
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import jalnevik.validation.AttachmentPresenter
import app.filters.ConversationFragment
import app.mirizo.selectcurrency.MiriZoFragment
import currencyconverter.CurrencyConverterPresenter
import telrarix.HomeBranchFragment
import app.phone.PhoneCodes
import app.ui.util.hideKeyboard
import nb.common.config.Variant

class ActionClickListener(
    val id: Int,
    val target: Any
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (id) {
      0 -> {
        val fragment = target as NotificationsEnforcementFragment
        fragment.presenter.view().closeScreen()
        // The event name separates a cancel with no active registration from a plain cancel. The
        // fragment sets registrationMissing from its arguments in onViewCreated.
        Tracker.trackInteraction(
          if (fragment.registrationMissing) "notifications-enforcement-no-active-registration-cancel" else "notifications-enforcement-cancel",
          ComponentType.BUTTON,
          null)
      }
      1 -> {
        val fragment = target as PersonalAdvisorDetailsFragment
        val advisor = fragment.advisor
        // A missing pba counts as not the personal banking advisor, so that call is tracked as a
        // specialist call.
        if (advisor.pba?.type
              != AdvisorRelation.Type.PERSONAL_BANKING_ADVISOR) {
          Tracker.trackEvent("specialist-pba-call")
        } else {
          Tracker.trackEvent("main-pba-call")
        }
        PhoneCodes.startVerification(fragment.advisor,
            fragment.requireContext(), fragment.view,
            B0.q0_2.b(fragment).b<Variant>(Variant::class, null, null))
      }
      3 -> (target as HomeBranchFragment).getParentFragmentManager().popBackStack()
      4 -> {
        val presenter = (target as MiriZoFragment).presenter as CurrencyConverterPresenter
        presenter.lastIndex = 0
        presenter.view().showCurrencySelection()
      }
      else -> {
        val fragment = target as ConversationFragment
        hideKeyboard(v)
        val presenter = fragment.presenter as AttachmentPresenter
        // The flag is set before the dialog is requested, so the presenter already reports the
        // dialog as shown while showDialog runs.
        presenter.dialogShown = true
        presenter.view()
            .showDialog(presenter.pendingAttachment)
      }
    }
  }
}
