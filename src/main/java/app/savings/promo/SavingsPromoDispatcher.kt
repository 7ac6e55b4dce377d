/*
 * Packs unrelated one-argument callbacks into a single Function1. They cover a navigation key
 * check, error flagging, character normalisation, list lookups and position checks, support widget
 * visibility, a Tink re-authentication launch, offer dismissal, and forwarding to plain functions.
 * Each branch casts owner and arg to the types it needs, so a mismatched pair throws
 * ClassCastException when invoked. Results vary by kind: Boolean, Char, a list item, or Unit.
 */
package app.savings.promo

import android.content.Intent
import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import adapter.ItemAdapter
import app.error.ErrorFlag
import app.list.ItemListOwner
import app.navigation.NavigationViewModel
import app.payment.ui2.PaymentUtils
import app.ui.items.ProviderStateItem
import app.ui.util.DiacriticUtils
import app.ui.util.EventUtils
import beneficiary.BeneficiarySearchPresenter
import app.offer.fullpage.OfferFullPageFragment2
import nb.features.loans.view.LoanNotificationListFragment
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import nb.features.support.R
import nb.features.support.view.SupportCommunicationWidgets
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import jalnoRex.FullPageExtraOfferPresenter

class SavingsPromoDispatcher(private val kind: Int, private val owner: Any) : Function1<Any?, Any?> {
    // kind selects which of the bundled callbacks this instance runs
    override fun invoke(arg: Any?): Any? = when (kind) {
        // True when arg is absent from the view model's keys.
        8 -> !(owner as NavigationViewModel).keys().contains(arg as String)
        // Returns Unit after setting the flag, and arg is ignored.
        7 -> { (owner as ErrorFlag).failed = true }
        // Letters are normalised with the presenter's variant, and every other character becomes
        // '#'; for example, '7' maps to '#'.
        9 ->
            if (Character.isAlphabetic((arg as Char).code)) DiacriticUtils.normalizeChar((owner as BeneficiarySearchPresenter).variant, arg) else '#'
        // Returns the adapter item at the given position.
        10 -> (owner as ItemListOwner).adapter.items[arg as Int]
        1 -> {
            val widgets = owner as SupportCommunicationWidgets
            // The same Boolean drives both the feedback flag and the separator's visibility, and
            // then all widget visibility is refreshed.
            widgets.feedbackEnabled = arg as Boolean
            widgets.setWidgetVisibility(R.id.call_widget_separator, arg)
            widgets.updateVisibility()
            Unit
        }
        // Kinds 2 and 3 call the owner function and discard its result.
        2 -> {
            (owner as (String) -> Any?).invoke(arg as String)
            Unit
        }
        3 -> {
            (owner as () -> Any?).invoke()
            Unit
        }
        4 -> {
            val state = arg as ProviderStateItem
            val provider = state.provider
            val target = owner as TinkLandingPageFragmentV2
            // Tracked before the intent is built. The extras carry the provider's display name,
            // the credential id and the access type to TinkAuthenticationActivity, and the result
            // returns through the fragment's resultLauncher.
            Analytics.trackInteraction("Investments-Other-Bank-Refresh-Selector", InteractionEvent.ComponentType.SELECTOR, null)
            val intent = Intent(target.context, TinkAuthenticationActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("extra_tink_display_name", provider.displayName)
                    putString("extra_tink_credential_id", state.credential.id)
                    putSerializable("extra_tink_access_type", provider.accessType)
                })
            }
            target.resultLauncher.launch(intent)
            Unit
        }
        5 -> {
            val position = arg as Int
            val itemCount = (owner as LoanNotificationListFragment).adapter.items.size
            // True only for interior positions. With 5 items, positions 1 to 3 give true and 0 and
            // 4 give false; with one item, position 0 gives false.
            position != 0 && position != itemCount - 1
        }
        6 -> {
            val frag = owner as OfferFullPageFragment2
            val fp = frag.presenter as FullPageExtraOfferPresenter
            // The dismissal is tracked before the fragment is popped or its host finished.
            fp.analytics.trackDismissedFullpage(fp.offer, "Fullpage", "/offer-fullpage")
            EventUtils.popBackOrFinish(frag)
            Unit
        }
        else -> PaymentUtils.isAdjacentPlain(owner as ItemAdapter, arg as Int)
    }
}
