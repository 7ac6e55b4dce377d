/*
 * Dispatches one of twenty numbered UI actions, chosen by the kind fixed at construction, against
 * a target that is cast to the type that arm expects. Each call runs exactly one arm of the when.
 * Most arms act on a fragment or presenter and return Unit. Arms 6 and 17 build and return an
 * ItemAdapter, 12 returns a FeedbackPagerAdapter, 15 Koin parameters, 16 a string and 18 a widget
 * type or null. No state is held beyond kind and target, so an instance can be invoked repeatedly,
 * and a target of the wrong type fails with a ClassCastException at its cast.
 */
package app.actions

import org.koin.core.parameter.parametersOf
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards2.CardBlockPresenter
import app.card2.Card
import app.card2.CardLayoutModel
import app.card.display.patchOperationFor
import nb.features.cards.view.v2.CardProductOverviewFragment
import app.card.display.CardProducts
import app.cards3.CardSettingsFragment
import app.common.ActivityDestination
import app.consent8.ConsentEnrolPresenter
import consent3.Acceptance
import app.bank.disconnect.SignupTermsFragment
import app.crossborder.CrossborderPaymentPresenter
import app.ui.listeners2.PaymentInfoFragment as CrossborderPaymentFormFragment
import app.di7.FeedbackFragment
import app.home.content.HomeWidgetType
import app.navigation.CallbackDispatcher as SalaryDayClickListener
import app.insights.holders.SharedAccountsViewHolder
import insights.SingleTextHolder as TrackingPeriodViewHolder
import accountlist.CallbackDispatcher as ProductRowClickListener
import accountlist.MultiCallback as TrackingPeriodClickListener
import app.dispatch4.MapValuesFunction
import app.insights.model.AccountSplit
import app.insights.model.ExpiredProductsHeaderViewData
import app.payment.ui.AdapterBinder
import app.payment.ui.FieldBinder
import insights.SalaryDateItem
import insights.ExpiredProductsHeaderHolder
import insights.ProductSelectorHolder
import app.insights.model.SharedAccountProductViewData
import app.insights.model.TrackingPeriodData
import app.payment.ui2.PaymentAnalytics
import app.crossborder.model.PaymentCodeType
import app.dispatch4.PaymentDetailsPresenter
import app.payment.flow.PaymentFlowFragment
import app.payment.flow.PaymentFlowPresenter
import app.payment.form.BeneficiaryScreenItem
import app.payment.form.PaymentFormPresenter
import app.payment.form.PaymentFormPresenter2
import app.quickactions4.QuickActionsBottomSheet
import app.quickactions4.QuickActionsContextualEditFragment
import app.support.faq.CategoryViewHolder
import app.support.faq.FaqCategoryBinder
import adapter.AdapterRegistry
import adapters.AdapterRegistries as AdapterRegistryFactory
import app.ui.adapter.DividerItem
import app.ui.adapter.DividerViewHolder
import adapter.ItemAdapter
import app.ui.util.EventUtils
import app.whatsnew.WhatsNewEvents
import faq.model.FaqCategory
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountInterestDetailsFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.feedback.FeedbackPagerAdapter
import nb.features.home.view.HomeSectionView
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.pfm.R as PfmResources
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.support.R as SupportResources
import nb.features.support.view.SupportFragment
import nb.features.whatsnew.view.WhatsNewFragment

// Runs the action selected by [kind] against [target].
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    /**
     * Needed because arms 1 and 7 cast the target to function types and arm 16 casts to Pair, none
     * of which can be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Forwards the urgency tap to the presenter, which is skipped without error when the
        // presenter is null.
        0 -> {
            (target as CrossborderPaymentInfoFragment).presenter?.onUrgencyClick()
            Unit
        }
        // Calls the target function with the fixed argument 26 and drops its result.
        1 -> {
            (target as (Any?) -> Any?).invoke(26)
            Unit
        }
        2 -> {
            // Opens the payment-code list for the cross-border form, with the result returned
            // through the fragment's paymentCodeLauncher.
            val fragment = target as CrossborderPaymentFormFragment
            val activity = fragment.requireActivity()
            val intent = Intent(activity, CrossborderListActivity::class.java)
            intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.PAYMENT_CODE)
            val appVariant = fragment.appVariant
            // The variant code decides both extras: with code 2 the header text is added and
            // EXTRA_IS_OPTIONAL is false, while with any other code there is no header and the
            // field is optional.
            if (appVariant.code() == 2) {
                intent.putExtra("EXTRA_HEADER_INFO", R.string.Payment_CrossBorder_TaxReportingCode_ChildText)
            }
            intent.putExtra("EXTRA_IS_OPTIONAL", appVariant.code() != 2)
            fragment.paymentCodeLauncher.launch(intent)
            Unit
        }
        3 -> {
            // The page event is logged before the pager moves, so it fires even when already on
            // the last page.
            WhatsNewEvents.nextPage()
            val fragment = target as WhatsNewFragment
            val binding = fragment.binding
            // Moves one page ahead with smooth scrolling, for example from item 0 to item 1.
            val next = fragment.binding.whatsNewContent.currentItem + 1
            binding.whatsNewContent.setCurrentItem(next, true)
            Unit
        }
        4 -> {
            (target as AccountInterestDetailsFragment).parentFragmentManager.popBackStack()
            Unit
        }
        5 -> {
            val fragment = target as PaymentDetailsFragment
            // The refresh is logged only when a payment has already been loaded; the reload below
            // runs in either case.
            val payment = (fragment.presenter as PaymentDetailsPresenter).loadedPayment
            if (payment != null) {
                PaymentAnalytics.logPaymentButton("refresh", payment)
            }
            (fragment.presenter as PaymentDetailsPresenter).reloadPayment(false)
            Unit
        }
        6 -> {
            // Builds a fresh adapter for the FAQ top categories on each call and returns it.
            val fragment = target as SupportFragment
            val registry = AdapterRegistry()
            registry.registerLayout(FaqCategory::class.java, SupportResources.layout.faq_top_category_layout, CategoryViewHolder::class.java)
            // The binder is given the fragment so category rows can call back into the support
            // screen.
            registry.setBinder(FaqCategory::class.java, FaqCategoryBinder(0, fragment))
            ItemAdapter(registry)
        }
        7 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        8 -> {
            ((target as PaymentFlowFragment).presenter as PaymentFlowPresenter).view.close()
            Unit
        }
        9 -> {
            (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
            Unit
        }
        10 -> {
            // Shows the invalid-characters message against the name field.
            val errorRes = R.string.error_Input_Invalid_Characters
            (target as PaymentFormPresenter2).showNameError(errorRes)
            Unit
        }
        11 -> {
            // Swaps the contextual edit sheet for the quick actions sheet.
            val fragment = target as QuickActionsContextualEditFragment
            val activity = fragment.activity
            if (activity != null) {
                // The new sheet is shown through the activity's fragment manager, so it does not
                // depend on this fragment, which is dismissed next.
                QuickActionsBottomSheet().show(activity.supportFragmentManager, "QuickActionsBottomSheetFragment")
            }
            // Dismissal happens even when there is no activity, in which case no replacement sheet
            // is shown.
            fragment.dismiss()
            Unit
        }
        12 -> {
            val fragment = target as FeedbackFragment
            // Throws if the binding is null, so this must only run while the feedback view exists.
            val binding = fragment.binding!!
            val pager = binding.pager
            val form = fragment.feedbackForm
            // The value is read only for its effect and the result is discarded.
            fragment.appConfigLazy.value
            // The adapter is returned to the caller, with any resources the fragment set applied
            // first.
            val adapter = FeedbackPagerAdapter(pager, form, fragment)
            val animationRes = fragment.animationRes
            // -1 marks a resource as unset, leaving the adapter's own default in place; the same
            // rule applies to the three resources below.
            if (animationRes != -1) {
                adapter.animationRes = animationRes
            }
            val iconRes = fragment.iconRes
            if (iconRes != -1) {
                adapter.fallbackAnimationRes = iconRes
            }
            val sendButtonTextRes = fragment.sendButtonTextRes
            if (sendButtonTextRes != -1) {
                adapter.lastButtonTextRes = sendButtonTextRes
            }
            val backButtonTextRes = fragment.backButtonTextRes
            if (backButtonTextRes != -1) {
                adapter.firstBackTextRes = backButtonTextRes
            }
            adapter
        }
        13 -> {
            // Tracks the button press, then either permanently blocks the card with a reorder or
            // simply closes it.
            val fragment = target as CardPermanentBlockFragment
            Analytics.trackInteraction(fragment.getCategory(), InteractionEvent.ComponentType.BUTTON, null)
            val presenter = fragment.presenter as CardBlockPresenter
            val itemChecked = fragment.binding.getNewCardSwitch.itemChecked
            // The new-card switch picks the request: when checked, the reorder patch is sent with
            // true; when unchecked, a CLOSED status request is sent with false.
            if (itemChecked) {
                val operation = "REORDER".lowercase()
                // Sent the way CardReorderRequestHandler sends a reorder: the order-type patch
                // through blockCard, which handles loading, the result and errors.
                val request = patchOperationFor(operation, null, CardLayoutModel.CARD_REORDER)
                // If no patch can be built, nothing is sent to the presenter.
                if (request != null) {
                    presenter.blockCard(request, true)
                }
            } else {
                val request = CardBlockPresenter.toStatusRequest(Card.CardStatus.CLOSED)
                // A null status request likewise leaves the card untouched.
                if (request != null) {
                    presenter.blockCard(request, false)
                }
            }
            Unit
        }
        14 -> {
            val fragment = target as CardSettingsFragment
            // Without a selected card nothing happens, and the navigation value is left as it is.
            val card = fragment.cardViewModel.getSelectedCard()
            if (card != null) {
                Analytics.trackInteraction("card-renewal-open", InteractionEvent.ComponentType.BUTTON, null)
                // The renewal URL joins the environment's base URL with the card id and reaches
                // the web app activity as the "baseurl" extra.
                val url = CardProducts.cardRenewalUrl(fragment.environment.baseUrl(), card.id)
                // The config flag chooses between the legacy renewal flow and the web app
                // activity.
                if (fragment.cardConfig.useLegacyRenewal) {
                    EventUtils.openLegacyRenewal(fragment)
                } else {
                    val context: Context? = fragment.activity
                    if (context != null) {
                        val activity = fragment.activity
                        // The web app activity class is resolved from its destination entry when
                        // the intent is built.
                        val activityClass = ActivityDestination.MICRO_WEBAPPS_ACTIVITY.toActivityClass()
                        val intent = Intent(activity, activityClass)
                        val bundle = Bundle()
                        bundle.putString("baseurl", url)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                }
                // The renewal request is handled on every path with a card, even when no activity
                // was started because the fragment was detached.
                fragment.cardViewModel.navigation.value = null
            }
            Unit
        }
        // Wraps the hosting activity as Koin parameters for an injected dependency; this throws if
        // the fragment is not attached.
        15 -> parametersOf((target as CardProductOverviewFragment).requireActivity())
        16 -> {
            // Returns the second element of the selected pair as a String, or null when there is
            // no selection.
            val value = (target as BeneficiaryScreenItem).selection.value as Pair<*, *>?
            value?.second as String?
        }
        17 -> {
            val fragment = target as InsightsSettingsFragment
            // Builds the insights settings list, registering each row type with its holder and
            // then its binder or click listener.
            val registry = AdapterRegistryFactory.create(DividerItem::class.java, DividerViewHolder::class.java)
            registry.registerLayout(SharedAccountProductViewData::class.java, PfmResources.layout.insights_settings_product_item, ProductSelectorHolder::class.java)
            registry.setBinder(SharedAccountProductViewData::class.java, AdapterBinder(fragment, 3))
            registry.setClickListener(SharedAccountProductViewData::class.java, ProductRowClickListener(1, fragment))
            registry.register(TrackingPeriodData::class.java, TrackingPeriodViewHolder::class.java)
            // Int::class.javaObjectType registers the boxed Integer class, because list items are
            // objects; salary day rows are therefore matched as Integer values.
            registry.register(Int::class.javaObjectType, SalaryDateItem::class.java)
            registry.setClickListener(TrackingPeriodData::class.java, TrackingPeriodClickListener(8, fragment))
            // Boxed Integer rows get the salary day click listener, while TrackingPeriodData rows
            // get their own listener above.
            registry.setClickListener(Int::class.javaObjectType, SalaryDayClickListener(13, fragment))
            registry.register(ExpiredProductsHeaderViewData::class.java, ExpiredProductsHeaderHolder::class.java)
            registry.setBinder(ExpiredProductsHeaderViewData::class.java, FieldBinder(fragment, 1))
            registry.registerLayout(AccountSplit::class.java, PfmResources.layout.insights_settings_shared_accounts, SharedAccountsViewHolder::class.java)
            // Shared-account split rows are handled by the fragment through this listener.
            registry.setClickListener(AccountSplit::class.java, MapValuesFunction(2, fragment))
            ItemAdapter(registry)
        }
        // Maps the home section's position to its analytics widget; unmapped sections give null.
        18 -> when ((target as HomeSectionView).sectionType.ordinal) {
            0 -> HomeWidgetType.QUICK_ACTIONS
            1 -> HomeWidgetType.PAYMENTS
            2 -> HomeWidgetType.ACCOUNTS_CARDS
            3 -> HomeWidgetType.ACCOUNTS_CARDS
            4 -> HomeWidgetType.LOANS
            5 -> HomeWidgetType.INVESTMENTS_SAVINGS
            7 -> HomeWidgetType.SHORTCUTS
            9 -> HomeWidgetType.INSURANCE
            else -> null
        }
        19 -> {
            ((target as SignupTermsFragment).presenter as ConsentEnrolPresenter).updateStatus(Acceptance.ConsentStatus.ACCEPTED)
            Analytics.trackInteraction("Approve-Tink-Term-and-conditions", InteractionEvent.ComponentType.BUTTON, null)
            Unit
        }
        // The default arm (kotlinx.serialization's "kotlin.Unit" object descriptor) was merged in
        // by R8 from the library; it is kept verbatim in ActionDispatcherLibraryArms.kt.
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
