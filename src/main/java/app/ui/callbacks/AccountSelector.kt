/*
 * Runs one no-argument callback whose action is picked by an integer kind, casting the payload to
 * whatever type that branch needs. The kind and payload are fixed at construction, so each call on
 * an instance takes the same branch. Each branch does one UI or state step and then returns Unit.
 * These steps include tracking analytics, replacing or popping fragments, showing a dialog,
 * calling into a presenter's view, resetting a counter, or swapping out and disposing a held
 * reference. Kind 17 has the most logic: it either starts an asynchronous token exchange for the
 * link or builds the link's query string itself.
 */
package app.ui.callbacks

import app.account.RxHelpers
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bank.disconnect.SignupTermsFragment
import app.bundles.Bundles
import app.cydalia.internal.CallFullPageFragment
import app.card2.CardInfo
import app.card.display.CardProducts
import app.cards2.CardBlockPresenter
import consent2.ConsentViewModel
import app.crossborder.CrossBorderPaymentPresenter2
import com.cydalia.ncc.NccFullScreenIconDialog
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.AutopaymentUpdateFragment
import app.einvoice4.EinvoiceSubscriptionFragment
import app.ftd.FtdViewModel
import kyc.KycPresenter
import kyc.KycTokenErrorConsumer
import kyc.SubjectTokenConsumer
import app.offers.BannerViews
import app.payment.beneficiaries.SavedBeneficiariesFragment
import app.payment.form.PaymentFormPresenter
import profile.consent.ProfilePresenter
import app.consent8.ConsentEnrolPresenter
import app.text.Concat
import app.tokenexchange.TokenTarget
import java.util.concurrent.atomic.AtomicReference
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountPaymentLimitFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.recommendation.view.RecommendationFragment

// Runs one of several callbacks, chosen by [kind], on [payload].
class AccountSelector(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Function0<Any?> {
    /**
     * Each branch casts the payload to the type its kind expects, and a mismatch throws
     * ClassCastException; the generic casts for kinds 0 and 14 are unchecked, so a wrong type
     * argument fails only later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (payload as Function1<Int, Any?>).invoke(3)
            Unit
        }
        1 -> {
            val sheet = payload as SettingsWizardSheet
            // Cleared before dismiss() at the end of this branch, so it already holds false when
            // the sheet goes away.
            sheet.resultDismissed = false
            Analytics.trackEvent("Insights-Continue-SettingsOnboarding",
                "Insights continue settings onboarding")
            // The onboarding fragment is committed through the sheet's parent manager before the
            // sheet itself is dismissed.
            FragmentTransactions.replaceFragmentAndCommit(sheet.parentFragmentManager, OnboardingFragment())
            sheet.dismiss()
            Unit
        }
        2 -> {
            Analytics.tracker.trackInteraction("notification-consents-accept-selected",
                InteractionEvent.ComponentType.BUTTON, null)
            (payload as NotificationConsentOnboardingFragment).consentViewModel.saveConsent(true)
            Unit
        }
        3 -> {
            val fragment = payload as AccountPaymentLimitFragment
            val text = fragment.requireContext().getString(R.string.Account_PaymentLimit_Confirmation)
            val icon = R.drawable.uitk_ok
            val dialog = NccFullScreenIconDialog()
            val bundle = Bundles.iconTextBundle("dialog_icon", "dialog_text", text, icon)
            bundle.putString("confirmation_dialog_request_key", null)
            dialog.arguments = bundle
            // The dialog and the back-stack pop both go through the fragment's parent manager; the
            // dialog is shown first, then the limit screen is popped.
            dialog.show(fragment.parentFragmentManager, "UpdatePaymentLimitConfirmationDialog")
            fragment.parentFragmentManager.popBackStack()
            Unit
        }
        4 -> {
            Analytics.tracker.trackEvent("call-fullpage-close")
            (payload as CallFullPageFragment).requireActivity().finish()
            Unit
        }
        5 -> {
            // Resets the counter to 0.
            do {
                // Reads the value again on each pass and loops until compareAndSet succeeds, so an
                // update made by another thread between the read and the set makes the loop retry
                // instead of being overwritten.
                val flow = (payload as FtdViewModel).mutableCount
                val current = flow.value
            } while (!flow.compareAndSet(current, 0))
            Unit
        }
        6 -> {
            (payload as SavedBeneficiariesFragment).openContactList(null)
            Unit
        }
        7 -> {
            val presenter = payload as PaymentFormPresenter
            presenter.showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
            Unit
        }
        10 -> {
            Analytics.tracker.trackInteraction("call-block-open-replacement-fees",
                InteractionEvent.ComponentType.BUTTON, null)
            // Throws ClassCastException if the fragment's presenter is not a CardBlockPresenter.
            val presenter = (payload as CardPermanentBlockFragment).presenter as CardBlockPresenter
            // When no terms URL exists for this product code and variant, the view is left
            // unchanged; the interaction above is tracked either way.
            val url = CardProducts.payTermsUrl(presenter.card.productCode, presenter.variant)
            if (url != null) {
                presenter.view().setName(url)
            }
            Unit
        }
        11 -> {
            val fragment = payload as AutopaymentUpdateFragment
            val variant = fragment.configVariant
            // Only country code 3 is accepted; any other code throws IllegalArgumentException
            // before a fragment is replaced.
            if (variant.country() != 3) {
                throw IllegalArgumentException("Unsupported country")
            }
            val title = fragment.getString(R.string.G_TermsAndConditions)
            // The viewer title is the localized terms string and the file name is that string plus
            // ".pdf", so a title T gives "T.pdf".
            FragmentTransactions.replaceFragmentAndCommit(fragment.parentFragmentManager,
                PdfViewerFragment.Factory.newInstance("https://www.bank.example/Images/154-16389/efaktura-hantering-automatisk.pdf",
                    title, "$title.pdf", true))
            Unit
        }
        12 -> {
            Analytics.tracker.trackEvent("Subscribed-Detail-Edit")
            // The edit fragment is opened with the presenter's current subscription.
            val presenter = (payload as EinvoiceSubscriptionFragment).presenter as SubscriptionDetailPresenter
            val view = presenter.view()
            view.showEditFragment(presenter.subscription)
            Unit
        }
        13 -> {
            val fragment = payload as ProfileTabFragment
            // The banner is removed before the presenter type is checked, so it is removed even
            // when that check throws.
            BannerViews.removeBanner(fragment.activity)
            // Fails when the presenter is missing or of another type.
            fragment.presenter as ProfilePresenter
            Unit
        }
        14 -> {
            // Swaps the stored value for the shared instance and disposes the previous value; a
            // null previous value skips disposal.
            val previous = (payload as AtomicReference<Any?>).getAndSet(J8.b_2.INSTANCE) as G8.b_2?
            previous?.dispose()
            Unit
        }
        15 -> { (payload as LoanProductListOverviewFragment).onLoansExploreClicked(false); Unit }
        16 -> {
            // Closes the signup terms the way its back handling does (SignupTermsView.goBack).
            ((payload as SignupTermsFragment).presenter as ConsentEnrolPresenter).getView().goBack()
            Unit
        }
        17 -> {
            val presenter = (payload as RecommendationFragment).presenter as KycPresenter
            // A null eligibility or an empty link goes to showUnavailable, and loading is never
            // switched on.
            val url = presenter.eligibility?.link
            if (url != null && url.length != 0) {
                presenter.view().setLoading(true)
                val eligibility = presenter.eligibility
                val variant = presenter.variant
                if (eligibility != null && eligibility.shouldAppendTokenToLink) {
                    // Country codes 0 to 3 each map to one token target; any other code throws
                    // after loading has already been switched on.
                    val target = when (variant.country()) {
                        0 -> TokenTarget.KYC_DK
                        1 -> TokenTarget.KYC_FI
                        2 -> TokenTarget.KYC_NO
                        3 -> TokenTarget.KYC_SE
                        else -> throw IllegalArgumentException("Unknown country")
                    }
                    val exchange = presenter.tokenExchangeService.fetchThreadRequest(target)
                    // On success, SubjectTokenConsumer receives the result together with the link;
                    // failures go to KycTokenErrorConsumer.
                    val observer = RxHelpers.applySchedulers(exchange, exchange, E8.b_2.a())
                        .l(SubjectTokenConsumer(presenter, url), KycTokenErrorConsumer(presenter))
                    // The subscription is kept in the presenter's disposables rather than being
                    // dropped.
                    presenter.disposables.add(observer)
                } else {
                    val language = variant.language
                    val segmentCode = variant.segment
                    // Segment 0 maps to household, while 1 and 2 both map to corporate; any other
                    // code throws IllegalArgumentException with the code in its message.
                    val segment = when (segmentCode) {
                        0 -> "household"
                        1, 2 -> "corporate"
                        else -> throw IllegalArgumentException(Concat.prefixed(segmentCode, "Unknown segment: "))
                    }
                    // With link L, language x and segment code 2, the result is
                    // "L?language=x&segment=corporate".
                    val target = String.format("%s?language=%s&segment=%s", url, language, segment)
                    presenter.view().openKycUrl(target)
                }
            } else {
                presenter.view().showUnavailable()
            }
            Unit
        }
        else -> {
            // Kinds 8 and 9, and any kind below 0 or above 17, land here, so the payload must be a
            // CrossBorderPaymentPresenter2 or the cast throws.
            val presenter = payload as CrossBorderPaymentPresenter2
            val view = presenter.view()
            view.showMessageError(presenter.stringProvider.getString(R.string.error_Input_Invalid_Characters))
            Unit
        }
    }
}
