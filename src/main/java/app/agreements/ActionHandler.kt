/*
 * Runs one of several deferred UI actions, picked by the integer key given at construction,
 * against a receiver whose concrete type that key implies. The class is a () -> Any, so an
 * instance can stand wherever a no-argument function is expected. invoke casts the receiver to the
 * chosen branch's type, so a receiver that does not match its key throws ClassCastException. Most
 * branches return Unit, but key 2 returns the presenter's view and key 9 returns Koin parameters,
 * which is why the result type is Any. Every key without its own branch, 8 included, falls to the
 * MessageEstateMatters branch.
 */
package app.agreements

import accounts.widget.HomePresenter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.auth.login.LoginPresenter2
import app.cards.triggers.GooglePayEnrollAction
import app.cards3.CardSettingsFragment
import app.consent.ConsentTermsPresenter
import app.einvoice.subscription.SubscriptionSetupPresenter
import app.einvoice4.AutoPaymentDetailsFragment
import app.filters.ConversationFragment
import homescreen.HomeScreenAnalytics
import app.offers.BannerViews
import app.payment.form.BasePaymentPresenter
import app.payments.HouseholdPaymentsViewModel
import app.payments.widget.PaymentsWidgetFragment
import app.ui5.LoginStatusFragment
import com.cydalia.ncc.ConfirmationDialog
import insights.InsightsOverviewPanel
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.assistant_common.messages.view.MessageEstateMatters
import nb.features.cards.view.CardInternetUsageFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.legal.onboarding.view.ObderixAgreementFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

internal class ActionHandler(private val key: Int, private val receiver: Any) : () -> Any {

    override fun invoke(): Any {
        return when (key) {
            0 -> {
                (receiver as ObderixAgreementFragment).apply {
                    Analytics.trackEvent("obderix-agreement-accepted")
                    // The local presenter shadows the fragment's property. The view is marked
                    // accepted before the terms are checked, so with null terms nothing is
                    // submitted but the view still shows acceptance.
                    val presenter = (presenter as ConsentTermsPresenter).apply {
                        view().setAgreementAccepted(true)
                    }
                    presenter.terms?.apply {
                        accept()
                        // The terms are accepted locally first and then submitted with their type
                        // lowercased, their version and the terms object itself.
                        val consentRequest = presenter.consentTermsService.submitInvoice(
                            termType.lowercase(),
                            version,
                            this
                        )
                        val disposable = N8.s_2(consentRequest, E8.b_2.a())
                            .n(presenter::sendToLegacyConsentDispatcher, presenter::onFailure)
                        // The subscription built from the request is handed to
                        // presenter.disposables, a collection held by the presenter.
                        presenter.disposables.b(disposable)
                    }
                }
                Unit
            }
            1 -> {
                (receiver as PaymentsWidgetFragment).apply {
                    // The four keys describe a deferred link event from the payments template, and
                    // the event is sent before the overview opens.
                    val customData = CustomData()
                    customData.put(AnalyticsKey.WA_EVENT_TEMPLATE, "payments")
                    customData.put(AnalyticsKey.WA_EVENT_EVENT, "link")
                    customData.put(AnalyticsKey.WA_EVENT_LABEL, "view-payments-detail")
                    customData.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
                    HomeScreenAnalytics.sendEvent("view-payments-detail", customData)
                    (presenter as HouseholdPaymentsViewModel).view().openPaymentOverview()
                }
                Unit
            }
            // Returns the presenter's view itself instead of Unit; nothing is called on it here.
            2 -> (receiver as BasePaymentPresenter<*>).view()
            3 -> {
                (receiver as InsightsOverviewPanel).presenter.invoke()
                Unit
            }
            4 -> {
                (receiver as LoginStatusFragment).apply {
                    val presenter = presenter as LoginPresenter2
                    // viewLifecycleOwner is only available while the fragment has a view, so this
                    // branch must run between onCreateView and onDestroyView or it throws
                    // IllegalStateException.
                    presenter.resumeAuthentication(viewLifecycleOwner)
                }
                Unit
            }
            5 -> {
                (receiver as CardInternetUsageFragment).apply {
                    // The string resource is a format template whose first argument is filled with
                    // the literal text 60.
                    val notificationMessage = String.format(
                        getString(R.string.Cards_Household_InternerPurchase_Time),
                        "60"
                    )
                    val dialog = ConfirmationDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("dialog_icon", R.drawable.uitk_ok)
                        putString("dialog_text", notificationMessage)
                        putString("confirmation_dialog_request_key", null)
                    }
                    dialog.show(parentFragmentManager, "CardInternetUsageNon3DNotification")
                }
                Unit
            }
            6 -> {
                (receiver as CardSettingsFragment).apply {
                    viewModel.run {
                        // Nothing happens when no card is selected; otherwise the enroll event is
                        // posted before the card's token references are invalidated.
                        getSelectedCard()?.apply {
                            val event = GooglePayEnrollAction(card = this)
                            rxBus.post(event)
                            // The card gets a new token, so its cached token references are
                            // dropped and load anew (as CardSettingsFragment.linkAccountPrompt does).
                            googlePayTokenRefRepository.invalidateTokenRefIds(id)
                        }
                    }
                }
                Unit
            }
            7 -> {
                (receiver as AutoPaymentDetailsFragment).apply {
                    Analytics.trackEvent("edit-automatic-button")
                    val presenter = presenter as  SubscriptionSetupPresenter
                    presenter.run {
                        // The analytics event above is tracked even when the editor stays closed
                        // because subscriptionId is null.
                        if (subscription.subscriptionId != null) {
                            view().openEditor(subscription, matchedProduct)
                        }
                    }
                }
                Unit
            }
            // Kind 8 (Koin's lazy activity scope of a ScopeActivity) was merged in by R8 from the library;
            // it is kept verbatim in ActionHandlerLibraryArms.kt and no app code builds it.
            9 -> parametersOf((receiver as AccountProductListOverviewFragment).productCategories)
            10 -> {
                (receiver as HomeScreenFragment).apply {
                    // requireActivity throws if the fragment is not attached. The banner is
                    // removed from the activity first, then both banner references on the
                    // presenter are cleared.
                    BannerViews.removeBanner(requireActivity())
                    (presenter as HomePresenter).apply {
                        offerBanner = null
                        rearrangedOfferBanner = null
                    }
                }
                Unit
            }
            else -> {
                (receiver as MessageEstateMatters)
                    .checkListListener?.apply {
                        // AppVariant is fetched from the global Koin container on every call
                        // rather than passed in.
                        val variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java) as AppVariant
                        // Help page per country; in Finland it also depends on the language
                        val url = when (variant.country()) {
                            0 -> "https://www.bank-dk.example/privat/dit-liv/svaere-tider/doedsfald.html"
                            2 -> "https://www.bank-no.example/privat/ditt-liv/familieokonomi/dodsbo-hva-du-ma-gjore-i-banken.html"
                            3 -> "https://www.bank-se.example/privat/liv/familj/vid-dodsfall.html#tab=Avslut-av-engagemang"
                            // Only country code 1 looks at the language, and a language code other
                            // than 1, 2 or 4 gives null.
                            1 -> when (variant.language()) {
                                1 -> "https://www.bank-fi.example/en/personal/your-life/hardships/death-in-the-family.html"
                                2 -> "https://www.bank-fi.example/henkiloasiakkaat/sinun-elamasi/perheeni-arki/kuolinpesa-ja-perunkirjoitus.html"
                                4 -> "https://www.bank-fi.example/sv/privat/stod/vanliga-fragor-om-dodsboets-bankarenden.html"
                                else -> null
                            }
                            else -> null
                        }
                        // A null url, from an unlisted country or language code, opens nothing.
                        // The cast to ConversationFragment is only reached when a url exists, and
                        // then the listener must be one.
                        url?.let { (this as ConversationFragment).apply {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                                } catch (activityNotFound: ActivityNotFoundException) {
                                    // Ignored when no app can open the link
                                }
                            }
                        }
                    }
                Unit
            }
        }
    }
}
