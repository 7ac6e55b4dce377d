/*
 * Runs one of fifteen screen actions, chosen by kind, against target, and returns what that action
 * yields, so it can be passed wherever a no-argument function returning Any is expected. Kinds 0
 * to 13 each cast target to one specific fragment, view holder, presenter or widget type, and any
 * other value falls through to the home-screen case. Most branches return Unit. Kind 1 returns a
 * pixel size and kind 10 returns a ClientProvider, so callers that need a value must cast the
 * result themselves.
 */
package app.notifications3

import accounts.widget.HomePresenter
import android.content.Intent
import android.os.Bundle
import app.analytics.PaymentAppLauncher
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cache.task.ClientProvider
import app.cache.task.RequestClientListener
import app.cache.task.ResponseClientListener
import app.cards.ui2.CardComposeFragment
import app.cards3.CardActivationFragment
import app.chat.ui.BaseChatViewHolder
import bundles.BundleBuilder
import app.common.features.MicroWebAppsUrlFactory
import app.einvoice4.SearchTypeFragment
import app.identity.SearchType
import app.payment.form.BasePaymentPresenter
import app.payment.form.OwnTransferPresenter
import payment.topup.PaymentTopupFragment
import app.payment.ui.PaymentFormFragment
import app.payment.ui.PaymentFormView
import app.pfm.insights.PlanningInsightsFragment
import app.ui6.FragmentType
import torladex.panel.RefreshEvent
import insights.TorlaDexWidget
import insights2.InsightsConsentFragment
import app.insights.InsightsConsentPresenter as ConsentPresenter
import app.insights.ErrorRetryConsumer
import consent3.ConsentStatus
import profile.consent.ConsentSuccessConsumer
import app.overview.BaseProductListFragment
import app.compose.core.PhoneContactUtils
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.profiletab.view.ProfileTabFragment
import app.ui.util.EventUtils
import app.ui.util.NavigationViews

// One class serves several actions; kind selects which one runs on target.
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : () -> Any {

    /**
     * If target's type does not match the branch that kind selects, the cast throws
     * ClassCastException before any side effect. Kind 7 is the exception: its analytics event is
     * sent before the cast.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment = this.target as NotificationCenterFragment
                // Asks the host activity to rebuild its options menu. When the fragment is
                // detached, activity is null and nothing happens.
                fragment.activity?.invalidateOptionsMenu()
                return Unit
            }

            1 -> {
                val holder = this.target as BaseChatViewHolder
                // Returns the large chat message spacing in whole pixels, read through the
                // holder's item view resources. This is the only branch that returns an Int.
                return holder.itemView.resources.getDimensionPixelSize(
                    nb.features.textchat.R.dimen.text_chat_message_spacing_large
                )
            }

            2 -> {
                val fragment = this.target as PaymentTopupFragment
                // Tracking and launch happen only while the fragment is attached, because
                // requireContext and requireActivity below would otherwise throw.
                if (fragment.activity != null) {
                    Analytics.tracker.trackInteraction(
                        "Make-siirto-payments",
                        InteractionEvent.ComponentType.BUTTON
                    )
                    val context = fragment.requireContext()
                    val activity = fragment.requireActivity()
                    val navigationCoordinator = NavigationViews.getNavigationCoordinator(activity)
                    // Starts the P2P payments flow with the fragment's variant and the navigation
                    // coordinator taken from its host activity.
                    PaymentAppLauncher.launchP2pPayments(context, fragment.variant, navigationCoordinator)
                }
                return Unit
            }

            3 -> {
                val presenter = this.target as OwnTransferPresenter
                val view = presenter.view() as PaymentFormView
                // Sets the select-recipient text as the to-account error on the form view, then
                // scrolls the form back to the top.
                val error = presenter.strings.getString(R.string.Payments_SelectRecipient)
                view.setToAccountError(error)
                presenter.view().scrollToTop()
                return Unit
            }

            4 -> {
                val presenter = this.target as BasePaymentPresenter<*>
                presenter.reload()
                return Unit
            }

            5 -> {
                val fragment = this.target as PaymentFormFragment
                fragment.openScanner()
                return Unit
            }

            6 -> {
                val widget = this.target as TorlaDexWidget
                val function = widget.viewModel
                // viewModel here is a nullable function. It is called only when set, so a null
                // value makes this branch do nothing.
                function?.invoke()
                return Unit
            }

            7 -> {
                Analytics.tracker.trackInteraction(
                    "Plusgiro",
                    InteractionEvent.ComponentType.BUTTON
                )
                val fragment = this.target as SearchTypeFragment
                // Hands the PG search type back as the chosen type.
                fragment.returnSelectedType(SearchType.PG)
                return Unit
            }

            8 -> {
                val fragment = this.target as CardComposeFragment
                // The start event is sent even when the fragment is detached. Only the navigation
                // below needs an activity.
                Analytics.tracker.trackInteraction(
                    "card-activation-flow-start",
                    InteractionEvent.ComponentType.BUTTON
                )
                val activity = fragment.activity
                if (activity != null) {
                    // A missing card_id argument throws IllegalArgumentException, so the card
                    // fragment must be created with that key.
                    val cardId = fragment.arguments?.getString("card_id") ?: throw IllegalArgumentException("Required value was null.")

                    // The card id is copied into a fresh Bundle under the same key for the
                    // activation screen.
                    val activationFragment = CardActivationFragment().apply {
                        arguments = Bundle().apply {
                            putString("card_id", cardId)
                        }
                    }

                    val fragmentManager = activity.supportFragmentManager
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, activationFragment)
                }
                return Unit
            }

            9 -> {
                val fragment = this.target as PlanningInsightsFragment
                // The URL factory comes from the fragment's Koin scope, and its url() becomes the
                // baseurl extra.
                val factory: MicroWebAppsUrlFactory = PhoneContactUtils.getKoinScope(fragment).get(MicroWebAppsUrlFactory::class, null, null)
                val extras = BundleBuilder.build(
                    "baseurl" to factory.url(),
                    "webapp" to "financial-health"
                )
                val context = fragment.requireContext()
                // fullscreen is stored as the string "true", not a Boolean, and is added after the
                // bundle is built.
                extras.putString("fullscreen", "true")
                context.startActivity(
                    Intent(
                        context,
                        FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()
                    ).putExtras(extras)
                )
                // After the web app is launched, the TorlaDex view model is marked loaded, a
                // RefreshEvent is posted on its bus and the service cache is cleared, in that
                // order.
                val viewModel = fragment.torlaDexViewModel
                viewModel.hasLoaded = true
                viewModel.rxBus.post(RefreshEvent())
                viewModel.torlaDexService.clearCache()
                return Unit
            }

            10 -> {
                val fragment = this.target as PdfViewerFragment
                // The useAuthenticatingHttpClient flag picks the Koin binding. True gives
                // RequestClientListener. False gives ResponseClientListener, and a missing key
                // also reads as false. A fragment with no arguments at all throws
                // IllegalArgumentException.
                val injector: Any =
                    if (fragment.arguments?.getBoolean("useAuthenticatingHttpClient")
                            ?: throw IllegalArgumentException("Required value was null.")
                    )
                        PhoneContactUtils.getKoinScope(fragment).get(
                            RequestClientListener::class,
                            null,
                            null
                        )
                    else
                        PhoneContactUtils.getKoinScope(fragment).get(
                            ResponseClientListener::class,
                            null,
                            null
                        )
                // Whichever binding was chosen must implement ClientProvider, or this cast throws.
                return injector as ClientProvider
            }

            11 -> {
                val fragment = this.target as InsightsConsentFragment
                val presenter = fragment.presenter as ConsentPresenter
                // Loading is shown first. The old acceptance version and status are then captured
                // before acceptVersion and the status assignment overwrite them.
                presenter.view().showLoading()
                val consent = presenter.consent
                val previousVersion = consent.acceptance.version
                val previousStatus = consent.acceptance.status
                consent.acceptVersion()
                consent.acceptance.status = ConsentStatus.ACCEPTED
                // The updated acceptance is sent. Success goes to ConsentSuccessConsumer, and
                // failure goes to ErrorRetryConsumer, which receives the captured previous version
                // and status.
                val subscription = presenter.consentDataSource.fetch(
                    consent.category,
                    consent.acceptance
                ).subscribe(
                    ConsentSuccessConsumer(presenter, 1),
                    ErrorRetryConsumer(presenter, previousVersion, previousStatus)
                )
                // The subscription is added to the presenter's disposeBag, so its disposal follows
                // that bag.
                presenter.disposeBag.add(subscription)
                return Unit
            }

            12 -> {
                val fragment = this.target as ProfileTabFragment
                // When the variant is enabled, the not-supported dialog is shown instead of
                // opening notification settings.
                if (fragment.variant.enabled) {
                    EventUtils.showNotSupportedDialog(fragment)
                } else {
                    fragment.openFragment(
                        FragmentType.NOTIFICATION_SETTINGS_FRAGMENT,
                        "open-notifications-settings"
                    )
                }
                return Unit
            }

            13 -> {
                val fragment = this.target as BaseProductListFragment
                BaseProductListFragment.showTinkConsent(fragment)
                return Unit
            }

            else -> {
                // Reached by every kind outside 0 to 13, negatives included. It empties the offer
                // container when one exists and clears both the regular and the rearranged offer
                // banner on the presenter.
                val fragment = this.target as HomeScreenFragment
                fragment.offerContainer?.removeAllViews()
                val presenter = fragment.presenter as HomePresenter
                presenter.offerBanner = null
                presenter.rearrangedOfferBanner = null
                return Unit
            }
        }
    }
}
