/*
 * Runs one action picked by kind and casts target to the type that action needs; a kind paired
 * with a target of another type throws ClassCastException. Kinds 0 to 11 and the fallback act
 * through side effects such as navigation, analytics and view updates, and they return Unit. Kinds
 * 12 to 15 instead return a value to the caller: a network client, a stream that is not yet
 * subscribed, a possibly null view, or an adapter.
 */
package app.actions

import android.content.Intent
import android.os.Bundle
import accounts.listeners.DateFilterFragment
import accounts.view.AccountSettingsFragment2
import account.details.StatementPeriodPresenter
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent as Interaction
import app.cards3.CardBlockFragment
import app.collections.AccountAccessPresenter
import app.common.features.MicroWebAppsUrlFactory
import app.einvoice4.InvoicersFragment
import app.einvoice4.SearchTypeFragment
import app.form.input.PaymentFormView
import app.lambdas.TinkProviderTypeFragment
import app.navigation.NotificationsEnforcementFragment
import app.ui.listeners2.CrossborderFormFragment
import app.payment.form.BasePaymentPresenter
import app.providers.ProviderListScreen
import app.search.OptionsBottomSheetFragment
import app.tink.TinkRepository2
import app.ui.delegates.EmptyStateDelegate
import app.ui.delegates.EmptyStateItem
import app.ui.delegates.ErrorMessageDelegate
import app.ui.delegates.PairTextDelegate
import app.ui.delegates.ProviderLabel
import app.ui.delegates.DradeVikDelegate
import app.ui.items.HeaderBinder
import app.ui6.FragmentType
import provider.ProviderType
import adapter.AdapterRegistry
import adapter.ItemAdapter
import okhttp3.Call
import coil3.network.okhttp.asNetworkClient
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.findFragment
import faq.model.common.uitoolkit.replaceFragment
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import nb.features.tink_common.enrol.view.TinkConsentFragment
import androidx.fragment.app.Fragment

/**
 * Runs one of several actions on [target], chosen by [kind].
 */
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val manager = (target as BankDetailsFragment).requireActivity().supportFragmentManager
                // Steps the crossborder form back one page if the activity hosts one; otherwise
                // nothing happens.
                manager.findFragment(CrossborderFormFragment::class.java)?.goToPreviousPage()
                Unit
            }
            1 -> {
                (target as (Int) -> Any?).invoke(24)
                Unit
            }
            2 -> {
                val manager = (target as NotificationsEnforcementFragment).parentFragmentManager
                manager.popBackStack()
                manager.replaceFragment(NotificationsSettingsFragment())
                Unit
            }
            3 -> {
                val fragment: Fragment = target as AccountSettingsFragment2
                Analytics.trackEvent("apply-for-overdraft")
                // The base URL comes from the MicroWebAppsUrlFactory's url(). The other extras ask
                // for the overdraft path with a visible title, closing on back and full screen.
                val extras = bundleOf(
                    "baseurl" to (B0.q0_2.b(fragment).b(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory).url(),
                    "webapp" to "services/financing/overdraft-facility",
                    "title_visible" to true,
                    "close_on_back" to true,
                    "fullscreen" to true
                )
                // A fragment with no context returns Unit without starting the activity. The
                // analytics event has already been sent by then, and the extras already built.
                val context = fragment.context ?: return Unit
                val intent = Intent(
                    context,
                    FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass
                ).putExtras(extras)
                context.startActivity(intent)
                Unit
            }
            4 -> {
                Analytics.trackInteraction("select-to-date", Interaction.ComponentType.BUTTON, null)
                val presenter = (target as DateFilterFragment).presenter as StatementPeriodPresenter
                val selected = presenter.selectedPeriod
                // startDate and from hold the same value; startDate is the one passed to the
                // picker.
                val startDate = selected?.startDate
                val from = selected?.startDate
                val to = selected?.endDate
                // hasEndDate is true when an end date exists and, if there is a start date, the
                // end lies strictly after it. If start and end fall on the same day it is false,
                // and the picker opens on initialDate. If the end is one day later, the picker
                // opens on that end date.
                val hasEndDate = if (from == null) {
                    to != null
                } else {
                    to != null && to.isAfter(from)
                }
                val initialDate = presenter.initialDate
                val selectedDate = if (hasEndDate) presenter.selectedPeriod?.endDate else initialDate
                presenter.view.showDatePicker(selectedDate, startDate, initialDate, false)
                Unit
            }
            5 -> {
                ((target as TinkProviderTypeFragment).presenter as AccountAccessPresenter).showAccess(ProviderType.OPEN_BANKING)
                Unit
            }
            6 -> {
                val fragment = target as TinkLandingPageFragmentV2
                Analytics.trackInteraction("Investments-ManageOtherBanks", Interaction.ComponentType.BUTTON, null)
                // Uses the back-stack variant of replaceFragment, unlike cases 2 and 10.
                fragment.parentFragmentManager.replaceFragmentWithBackStack(TinkConsentFragment())
                Unit
            }
            7 -> {
                (target as UpgradeAgreementFragment).showPdfDocument(
                    "open-mobile-bank-rules",
                    R.string.UpgradeAgreement_MobileBankRules_Link,
                    R.string.UpgradeAgreement_MobileBankRules_Url
                )
                Unit
            }
            8 -> {
                val presenter = target as BasePaymentPresenter<*>
                (presenter.view as PaymentFormView).setAccountsSameErrorVisible(true)
                (presenter.view as PaymentFormView).scrollToTop()
                Unit
            }
            9 -> {
                val fragment = target as CardBlockFragment
                Analytics.trackInteraction("continue-dispute-flow", Interaction.ComponentType.BUTTON, null)
                // A missing arguments bundle or a missing card id passes null to showInfo.
                fragment.showInfo(fragment.arguments?.getString("extra_card_id"))
                Unit
            }
            10 -> {
                Analytics.trackEvent("Select-search-type")
                val searchTypeFragment: Fragment = SearchTypeFragment()
                val arguments = Bundle()
                val fragment = target as InvoicersFragment
                // The fragment's current search type goes to SearchTypeFragment as its argument,
                // under einvoice_selected_type.
                arguments.putSerializable("einvoice_selected_type", fragment.searchType)
                searchTypeFragment.arguments = arguments
                fragment.parentFragmentManager.replaceFragment(searchTypeFragment)
                Unit
            }
            11 -> {
                (target as OptionsBottomSheetFragment).dismiss()
                Unit
            }
            // Returns Coil's network client over the OkHttp call factory that the target (ActionCallback
            // kind 7) gives, instead of Unit.
            12 -> ((target as ActionCallback).invoke() as Call.Factory).asNetworkClient()
            13 -> {
                val repository = target as TinkRepository2
                // Returns the enrollment-status stream with observeOn applied; nothing is
                // subscribed here.
                repository.tinkApi.getCustomerEnrollmentStatus(repository.tinkKey)
                    .observeOn(E8.b_2.a())
            }
            // Null when the fragment's binding is null.
            14 -> (target as HomeWidgetGroupFragment).binding?.accordion
            15 -> {
                // This bare cast only checks the target's type; the adapter built below does not
                // use the screen.
                target as ProviderListScreen
                val registry = AdapterRegistry()
                // Int::class.javaObjectType registers the boxed Integer class, which is the class
                // an Int item has at run time inside a list. Int::class.java would be the
                // primitive int and would never match.
                registry.register(Int::class.javaObjectType, HeaderBinder::class.java)
                registry.register(Pair::class.java, PairTextDelegate::class.java)
                registry.register(String::class.java, ErrorMessageDelegate::class.java)
                registry.register(EmptyStateItem::class.java, EmptyStateDelegate::class.java)
                registry.register(ProviderLabel::class.java, DradeVikDelegate::class.java)
                ItemAdapter(registry)
            }

            else -> {
                (target as () -> Any?).invoke()
                Unit
            }
        }
    }
}
