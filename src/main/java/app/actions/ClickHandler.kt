/*
 * Implements one shared callback whose integer kind picks an action, run against the target bound
 * at construction and the single argument given at call time. Kinds 0 to 11 each have their own
 * branch, and any other value falls through to the Resource-rendering branch. Both the argument
 * and the target are cast without checks, so each kind must be paired with the matching target and
 * argument types or invoke throws ClassCastException. Every branch returns Unit except kind 7,
 * which returns a Boolean and acts as a predicate. Several branches record an analytics event
 * before they navigate or change state.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import agreement.upgrade.AgreementUpgradePresenter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards3.CardBlockFragment
import app.cards3.EmptyState
import app.cards3.ErrorState
import app.cards3.LoadingState
import app.cards3.Resource
import app.cards3.ResultHolder
import app.offer.fullpage.OfferFullPageFragment
import app.product2.TinkProduct
import accounts.listeners.DateFilterFragment
import app.ui.button.ButtonStyle
import app.ui.button.ButtonGroupScope
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.esalary.ui.EsalaryFragment
import nb.features.payment.crossborder.R as CrossborderR
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import nb.features.support.R as SupportR
import nb.features.support.view.FaqContentFragment
import nb.features.support.view.SupportCommunicationWidgets
import org.koin.android.ext.android.get
import savings.SavingsSsoLauncher
import savings.unsupported.DeeplinkNavigator
import sso.SsoLinkType

// Shared callback; `kind` selects which action runs against `target`.
class ClickHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    /**
     * p1 is the call-time argument and its expected type differs per branch: a button-group scope
     * for kind 0, an Intent for kind 2, a Boolean for kinds 3 and 5, and a String for kinds 9 and
     * 11.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kind 0 always adds a primary continue button, and adds a secondary back button only
            // when the fragment reports canGoBack.
            0 -> {
                val card = p1 as ButtonGroupScope
                // The test tag is the resource id's number turned into text, so UI tests must look
                // the button up by that numeric string.
                val modifier =
                    Modifier.testTag(
                        CrossborderR.id.crossborder_bank_info_continue_button
                            .toString(),
                    )
                val continueLabel = R.string.G_Continue
                val bankDetails = target as BankDetailsFragment
                val label = bankDetails.getString(continueLabel)
                // Button clicks go through further dispatcher objects that are bound to the same
                // fragment, not through direct calls on the fragment.
                card.show(
                    modifier = modifier,
                    text = label,
                    buttonStyle = ButtonStyle.Primary,
                    onClick = { DispatchingFunction0(0, bankDetails)() },
                )
                if (bankDetails.canGoBack) {
                    val backLabel = bankDetails.getString(R.string.G_Back)
                    card.show(
                        text = backLabel,
                        style = ButtonStyle.Secondary,
                        onClick = { LambdaDispatcher(0, bankDetails)() },
                    )
                }
                Unit
            }

            // Kind 1 ignores p1 and tracks the close before it dismisses anything.
            1 -> {
                Analytics.trackEvent(
                    "close-time-period-selection",
                    InteractionEvent.ComponentType.BUTTON,
                    null,
                )
                val onDismissing = target as DateFilterFragment
                // When the fragment has no back-stack entry of its own, popping would not remove
                // it, so the whole activity is finished instead.
                if (onDismissing.addedToBackStack) {
                    val fragmentManager = onDismissing.parentFragmentManager
                    fragmentManager.popBackStack()
                } else {
                    val activity = onDismissing.requireActivity()
                    activity.finish()
                }
                Unit
            }

            // Kind 2 hands the Intent argument to the fragment's paymentLauncher and does not
            // start it directly.
            2 -> {
                val intent = p1 as Intent
                val faqFragment = target as FaqContentFragment
                faqFragment.paymentLauncher.launch(intent)
                Unit
            }

            3 -> {
                val infoEnabled = p1 as Boolean
                val widgets = target as SupportCommunicationWidgets
                // The flag is stored before updateVisibility runs, so the recalculation sees the
                // new value; the separator follows the same flag.
                widgets.infoEnabled = infoEnabled
                widgets.setWidgetVisibility(SupportR.id.new_message_widget_separator, infoEnabled)
                widgets.updateVisibility()
                Unit
            }

            // Kind 4 ignores p1, and its target must be a Context because the SSO launcher is
            // called with it and a fixed link type.
            4 -> {
                Analytics.trackEvent(
                    "Investments-Landing-Page-Nora-Banner-CTA",
                    InteractionEvent.ComponentType.BUTTON,
                    null,
                )
                val onDetailSelected = SsoLinkType.NORA
                val context = target as Context
                SavingsSsoLauncher.launchSavingsSso(context, onDetailSelected)
                Unit
            }

            5 -> {
                val isRefreshing = p1 as Boolean
                // Writing a Compose MutableState makes every composable that reads it recompose
                // with the new refresh flag.
                val isLoading = target as MutableState<Boolean>
                isLoading.value = isRefreshing
                Unit
            }

            6 -> {
                val selectedProduct = p1 as TinkProduct
                Analytics.trackEvent(
                    "Investments-OtherBankCustody-Selector",
                    InteractionEvent.ComponentType.SELECTOR,
                    null,
                )
                val landingFragment = target as TinkLandingPageFragmentV2
                // The navigator is resolved from Koin through the fragment at click time. The
                // selected product's id, iban and credentialsId are passed on to it.
                val deeplinkNavigator = landingFragment.get<DeeplinkNavigator>()
                val context = landingFragment.requireContext()
                deeplinkNavigator.startTinkInvestment(context, selectedProduct.id, selectedProduct.iban, selectedProduct.credentialsId)
                Unit
            }

            7 -> {
                val product = p1 as TinkProduct
                val productIds: List<*> = target as ArrayList<*>
                val productId = product.id
                // Kind 7 is true only when the product id is in the target list and the product is
                // not closed. Example: with ids [a, b], an open product b gives true, while a
                // closed b or any product c gives false.
                productIds.contains(productId) && !product.isClosed
            }

            8 -> {
                // Kind 8 ignores p1 and only switches the offer page to its error display.
                val offerFragment = target as OfferFullPageFragment
                offerFragment.showError()
                Unit
            }

            9 -> {
                val newValue = p1 as String
                val pPresenter = (target as UpgradeAgreementFragment).presenter
                // This cast throws if the fragment holds a presenter of another type. The typed
                // phone number is forwarded unchanged.
                pPresenter as AgreementUpgradePresenter
                pPresenter.setPhoneNumber(newValue)
                Unit
            }

            10 -> {
                val liveData = target as MutableLiveData<Any?>
                // LiveData.setValue must run on the main thread, so this kind must only be invoked
                // there.
                liveData.value = p1
                Unit
            }

            11 -> {
                val url = p1 as String
                val cardFragment = target as CardBlockFragment
                val intent = Intent("android.intent.action.VIEW", url.toUri())
                // The event is tracked before the launch attempt, so it is recorded even when no
                // app can open the link.
                Analytics.trackEvent(
                    "read-more-card-dispute",
                    InteractionEvent.ComponentType.LINK,
                    null,
                )
                try {
                    cardFragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // When no app can open the link, the error is logged instead of crashing.
                    Analytics.logError(
                        e,
                        "card_dispute_error",
                        "Failed to launch read-more link",
                        null,
                    )
                }
                Unit
            }

            else -> {
                // Any unlisted kind renders an esalary Resource. Each of the four state subtypes
                // is handled in turn, and any other subtype throws.
                val resource = p1 as Resource<*>
                val payslipUrl = target as EsalaryFragment
                val payslipUrl2: String?
                if (resource is EmptyState<*>) {
                    val adapterItemCount = payslipUrl.adapter
                    val itemCount =
                        if (adapterItemCount == null) {
                            0
                        } else {
                            adapterItemCount.items.size
                        }
                    // Content is shown only when the adapter already holds items; for example, 3
                    // items stay visible. With no adapter or 0 items, the container is left as it
                    // is.
                    if (itemCount > 0) {
                        payslipUrl.showStateDelayed(LceContainerLayout.ViewState.CONTENT, 0)
                    }
                } else if (resource is LoadingState<*>) {
                    // Loading is requested with a delay argument of 700, while every content
                    // switch in this branch uses 0.
                    payslipUrl.showStateDelayed(LceContainerLayout.ViewState.LOADING, 700)
                } else if (resource is ErrorState<*>) {
                    val errorState = resource
                    // The error message is shown only once
                    payslipUrl2 =
                        if (errorState.handled) {
                            null
                        } else {
                            // The error is marked handled before it is shown, so a later delivery
                            // of the same ErrorState object yields null.
                            errorState.handled = true
                            errorState.content as String?
                        }
                    // A handled error, or one whose content is null, leaves the view unchanged.
                    if (payslipUrl2 != null) {
                        payslipUrl.showStateDelayed(LceContainerLayout.ViewState.CONTENT, 0)
                        payslipUrl.showErrorMessage(payslipUrl2)
                    }
                } else if (resource is ResultHolder<*>) {
                    // A null value does nothing, an empty string shows the generic error, and a
                    // non-empty string is opened as a link.
                    payslipUrl2 = resource.value() as String?
                    if (payslipUrl2 != null) {
                        payslipUrl.showStateDelayed(LceContainerLayout.ViewState.CONTENT, 0)
                        if (payslipUrl2.length > 0) {
                            payslipUrl.showStateDelayed(LceContainerLayout.ViewState.CONTENT, 0)
                            try {
                                payslipUrl.startActivity(Intent("android.intent.action.VIEW", payslipUrl2.toUri()))
                            } catch (e: ActivityNotFoundException) {
                                Analytics.logError(
                                    e,
                                    "esalary_error",
                                    "Failed to launch payslip link",
                                    null,
                                )
                                // When no app can open the payslip link, the failure is logged and
                                // the generic error message is shown.
                                payslipUrl.showErrorMessage(null)
                            }
                        } else {
                            payslipUrl.showErrorMessage(null)
                        }
                    }
                } else {
                    // Any Resource subtype other than the four checked above ends here and throws.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
}
