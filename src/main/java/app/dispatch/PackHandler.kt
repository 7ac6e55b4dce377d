package app.dispatch

import agreement2.AgreementViewModel
import app.analytics2.Analytics
import app.auth.AuthenticationController
import app.auth.token.AuthMethod
import app.authentication.QueryParams
import app.actions3.DirectDebitSetupPresenter
import app.loan.Loan
import app.portfolio.LoanSectionsProvider
import app.auth.login.LoginPresenter2
import app.ralvonix.OnlineJoinableMeetingsCountEvent
import app.support.ScheduledMeetingPresenter
import app.navigation4.NavigationAvailability
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.serialization.msgpack.MapEntryPacker
import app.dispatch4.PaymentListPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.identity.Subscription
import accounts.widget.WidgetGroupPresenter
import org.msgpack.core.MessagePacker

// Several small handlers share this class; kind selects which one runs.
class PackHandler : I8.e_2<Any?>, I8.g_2<Any?, Any?> {
   val kind: Int
   var target: Any? = null

   /**
    * Kind 5 reaches the else branches. apply_2 reads no target there, so the null target is enough
    * for it.
    */
   constructor() {
      this.kind = 5
   }

   constructor(kind: Int, target: Any?) {
      this.kind = kind
      this.target = target
   }

   /**
    * Kind 10 exists for packMap, which casts target to this packer.
    */
   constructor(packer: MessagePacker) {
      this.kind = 10
      this.target = packer
   }

   // Writes the declared entry count, then checks that pack wrote exactly that many entries
   fun packMap(size: Int, pack: (MapEntryPacker) -> Unit) {
      val packer = target as MessagePacker
      // The count is written before any entry. A mismatch is only detected after pack has already
      // written its entries.
      packer.packMapHeader(size)
      val entryPacker = MapEntryPacker(packer)
      pack(entryPacker)
      if (entryPacker.count != size) {
         throw RuntimeException("Declared number ($size) differs from reality (${entryPacker.count})")
      }
   }

   /** [packMap] under the name the packable messages call it by. */
   fun obj(size: Int, pack: (MapEntryPacker) -> Unit) = packMap(size, pack)

   override fun accept(value: Any?) {
      when (kind) {
         1 -> {
            val error = value as Throwable
            // The error is reported before the pending account lookups are dropped.
            Analytics.logError(error, "payment_error", "failed to get account", null)
            val presenter = target as PaymentListPresenter<*>
            presenter.accountDisposables.clear()
            presenter.view.setLoadingVisible(false)
         }
         2 -> {
            val error = value as Throwable
            error.message
            val presenter = target as ScheduledMeetingPresenter
            // The failed load leaves no joinable meetings on the screen.
            presenter.view.showMeetings(emptyList())
            // Posting a zero count resets listeners after the meeting load fails.
            val event = OnlineJoinableMeetingsCountEvent(0)
            presenter.rxBus.post(event)
         }
         // A failed load shows the error state, as the presenter's own account load does.
         3 -> (target as DirectDebitSetupPresenter).view.onCancel()
         6 -> {
            val groups = value as List<*>
            (target as WidgetGroupPresenter).showGroups(groups)
         }
         7 -> {
            val presenter = target as LoginPresenter2
            // The flag is set before the progress message is shown.
            presenter.authenticationRequested = true
            val view = presenter.view
            // The method is fixed, so non-demo variants always get the same message. The demo
            // variant always gets the generic wait text, as in LoginPresenter2.startMethod.
            val method = AuthMethod.PERSONALCODE
            val variant = presenter.variant
            val message = if (variant.isDemo) {
               R.string.G_Please_Wait
            } else {
               when (method.ordinal) {
                  0, 1, 2 -> R.string.Authentication_Pending_Code_App
                  3 -> R.string.Authentication_Pending_BankID
                  else -> R.string.G_Please_Wait
               }
            }
            view.showMessageResource(message)
         }
         11 -> {
            val subscription = value as Subscription
            val presenter = target as SubscriptionDetailPresenter
            presenter.subscription = subscription
            presenter.view.showSubscription(subscription)
            // Autopay is loaded only when enabled, and only after the subscription is shown.
            if (presenter.features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT_AUTOPAY)) {
               presenter.showAutoPaymentDetails()
            }
         }
         else -> {
            // Every kind not listed above lands here, so value must be a Boolean.
            val visible = value as Boolean
            (target as AgreementViewModel).migrationVisible.postValue(visible)
         }
      }
   }

   override fun apply_2(value: Any?): Any? {
      return when (kind) {
         4 -> {
            val loan = value as Loan
            (target as LoanSectionsProvider).repository.loadSections(loan.id)
         }
         8 -> {
            val request = value as QueryParams
            (target as AuthenticationController).tokenService.fetchToken(request)
         }
         else -> {
            val enabled = value as Boolean
            (target as NavigationAvailability).completeIfAllowed(enabled)
         }
      }
   }
}
