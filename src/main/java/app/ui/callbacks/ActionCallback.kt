/*
 * Dispatches a single no-argument call to one of thirteen numbered actions, or to a fallback,
 * chosen by kind, with target cast to whatever that action needs. The kind and target pair is
 * fixed at construction, so each kind must be paired with a target of the matching type, or the
 * cast throws a ClassCastException when invoked. Most branches perform side effects and return
 * Unit, but kinds 2, 7, 8 and 11 return a value: a new adapter, the result of a chained message
 * load, a StateFlow and a ProductCategory. PeriodSelectionContent uses kind 0 as the click handler
 * for the income based period card.
 */
package app.ui.callbacks

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.os.Bundle
import androidx.core.os.BundleCompat
import accessibility.service.CallStateCollector
import accessibility.service.OngoingCallNotifier
import accessibility.service.booleanSink
import accessibility.service.defaultFalseEmitter
import accessibility.service.errorLogger
import accessibility.service.errorMessageLogger
import accessibility.service.initialFalseEmitter
import accessibility.service.serviceStateMapper
import accessibility.service.stateLogger
import app.cards.ui2.CardActionsFragment
import catalog.product.CategoryProductsFragment
import catalog.ProductCategory
import app.clipboard.ClipboardHelper
import com.cydalia.ncc.NccDoubleTextItem
import communications.OsiaMessagesViewModel
import app.consent10.ConsentPresenter
import app.callbacks.MultiCallback
import app.support.faq.SubcategoryViewHolder
import app.cydalia.internal.FaqSubcategoriesFragment
import faq.model.FaqCategory
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.support.R
import app.ui6.FragmentType
import app.offer.fullpage.OfferFullPageFragment3
import app.display.OfferCta
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import pfm.data.PeriodMode
import app.remoteconfig.RemoteConfigKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.ui.util.EventUtils
import org.koin.java.KoinJavaComponent

/** Runs one of several bound actions on [target], selected by [kind]. */
class ActionCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Function0<Any> {
    /**
     * The when expression is the return value; a kind outside 0 to 12, including any negative
     * value, reaches the else branch.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Kind 0 always reports PeriodMode.CUSTOM to the stored callback; for example
            // ActionCallback(0, onSelect) calls onSelect(PeriodMode.CUSTOM).
            val onChange = target as (PeriodMode) -> Unit
            onChange(PeriodMode.CUSTOM)
            Unit
        }
        1 -> {
            val emitter = target as ContactInformationEditFragment
            // Marks the secondary phone's country code sheet as open.
            emitter.viewModel.savedState.set("key_secondary_phone_cc_sheet_open", true)
            Unit
        }
        2 -> {
            val fragment = target as FaqSubcategoriesFragment
            // Each call builds a new adapter. FaqCategory rows use the subcategory layout, and
            // clicks are routed through MultiCallback kind 1 bound to this fragment.
            val registry = AdapterRegistry().apply {
                register(
                    FaqCategory::class.java,
                    R.layout.faq_subcategory_layout,
                    SubcategoryViewHolder::class.java
                )
                setClickListener(
                    FaqCategory::class.java,
                    SingleShotBinder(MultiCallback(1, fragment))
                )
            }
            // The new adapter is this branch's value, so the caller receives it instead of Unit.
            ItemAdapter(registry)
        }
        3 -> {
            Analytics.trackEvent("send-documents")
            // The event is tracked before ClipboardHelper is resolved from Koin with no qualifier
            // and no parameters; the write message screen then opens with the item's own context.
            val helper = KoinJavaComponent.get<ClipboardHelper>(
                ClipboardHelper::class.java, null, null
            ) as ClipboardHelper
            val item = target as NccDoubleTextItem
            helper.openWriteMessage(item.context)
            Unit
        }
        4 -> {
            val fragment = target as OfferFullPageFragment3
            val item = fragment.offer
            // When the offer has no full page, or that page has no first call to action, a
            // fallback OfferCta with a POSITIVE tone and CONTACT action type is built so the click
            // is still tracked.
            val cta = fragment.offer.fullPage
                ?.firstCallToAction
                ?: OfferCta(
                    OfferCta.Tone.POSITIVE,
                    "NA", "", OfferCta.ActionType.CONTACT,
                    null, null, null, null, null, null, null
                )
            // Tracking runs before the preauthenticated call is requested, so the click is already
            // recorded if the request then throws.
            fragment.offerTracker.trackFullpageClick(item, cta)
            val viewModel = fragment.offerViewModel
            viewModel.requestPreauthenticatedCall()
            Unit
        }
        5 -> {
            val presenter = target as BasePaymentPresenter<*>
            presenter.proceed()
            Unit
        }
        6 -> {
            val presenter = target as PaymentFormPresenter2
            presenter.showNameError(PaymentFormPresenter2.INVALID_CHARACTERS_ERROR)
            Unit
        }
        7 -> {
            val viewModel = target as OsiaMessagesViewModel
            // Unlike the other side-effect branches, this one yields whatever the chained call on
            // loadMessages() returns.
            viewModel.service.loadMessages().j(
                OsiaMessagesViewModel.MessagesFunctionAdapter(
                    OsiaMessagesViewModel.MessagesPropertyAccessor.instance
                )
            )
        }
        8 -> {
            val coordinator = target as OngoingCallNotifier
            val key = RemoteConfigKey.VERIFIED_CALLS
            val configManager = coordinator.remoteConfigManager
            val isKeyEnabled = configManager.isEnabled(key)
            val scope = coordinator.coroutineScope
            val flagManager = coordinator.featureManager
            // Verified-call state is read from coordinator.ongoingCallState only when both the
            // remote key and the feature flag are on. Otherwise a flow of a single false stands in.
            val flowA: Flow<Boolean> = if (
                isKeyEnabled &&
                flagManager.isEnabled(FeatureFlag.VERIFIED_CALL_NOTIFICATION)
            ) {
                // The verified-call check runs once in the coordinator's scope and sets the state.
                scope.launch {
                    coordinator.ongoingCallState.value = coordinator.verifiedCallChecker.isVerified()
                }
                // The state flow itself is returned, so the value written by the launched check
                // reaches collectors whenever that check completes.
                coordinator.ongoingCallState
            } else flow(defaultFalseEmitter)
            // Ongoing call updates need the remote switch, the feature flag and the phone state permission.
            val flowB: Flow<Boolean> = if (
                configManager.isEnabled(RemoteConfigKey.ONGOING_CALL_NOTIFICATION) &&
                flagManager.isEnabled(FeatureFlag.ONGOING_CALL_NOTIFICATION) &&
                coordinator.context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0
            ) {
                val callStates = CallStateCollector(coordinator.context, Dispatchers.Default).collect()
                // booleanSink sees each call state as it passes; catch(errorLogger) handles an
                // upstream failure, after which this flow completes instead of throwing into the
                // combination.
                callStates.onEach(booleanSink).catch(errorLogger)
            } else flow(initialFalseEmitter)
            // combineTransform emits nothing until both flows have produced a value, then reruns
            // serviceStateMapper with the latest pair whenever either side emits.
            val combined = combineTransform(flowA, flowB, serviceStateMapper)
            // Eagerly starts collecting in the coordinator's scope right away; the resulting
            // StateFlow holds null until the first combined value and is this branch's return
            // value.
            combined.onEach(stateLogger).catch(errorMessageLogger)
                .stateIn(scope, SharingStarted.Eagerly, null)
        }
        9 -> {
            val fragment = target as CardActionsFragment
            Analytics.trackInteraction(
                "card-details",
                InteractionEvent.ComponentType.BUTTON, null
            )
            // The card property list fragment receives the card id from productId and a flag
            // asking for a back button.
            val manager = FragmentType.CARD_PROPERTY_LIST_FRAGMENT
                .create().apply {
                    arguments = Bundle().apply {
                        putString("card_id", fragment.productId)
                        putBoolean("EXTRA_SHOW_BACK_BUTTON", true)
                    }
                }
            // It is shown through the activity's fragment manager rather than the fragment's child
            // manager; requireActivity throws if the fragment is not attached.
            FragmentTransactions.show(
                fragment.requireActivity().supportFragmentManager, manager
            )
            Unit
        }
        10 -> {
            val fragment = target as ProfileTabFragment
            // Restricted variants only see the not-supported dialog; document signing opens, and
            // the event is tracked, only otherwise.
            if (fragment.variant.restricted) {
                EventUtils.showNotSupportedDialog(fragment)
            } else {
                fragment.documentSettings
                    .openDocumentSigning(fragment.requireContext())
                Analytics.trackEvent("open-sign-agreements")
            }
            Unit
        }
        // Kind 11 returns the ProductCategory stored under the category argument, and throws
        // IllegalArgumentException when the fragment has no arguments or that entry is missing.
        11 -> (target as CategoryProductsFragment).arguments
            ?.let { BundleCompat.getParcelable(it, "category", ProductCategory::class.java) }
            ?: throw IllegalArgumentException("Missing argument")
        12 -> {
            val fragment = target as DataUsageOnboardingFragment
            Analytics.trackEvent("data-usage-consents-marketing-accept")
            (fragment.presenter as ConsentPresenter).submitConsent(true)
            Unit
        }
        else -> {
            (target as Function0<*>).invoke()
            Unit
        }
    }
}
