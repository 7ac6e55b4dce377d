/*
 * Runs menu and button actions for several screens, with kind choosing the branch and target
 * holding the object that branch casts to. Kind 0 picks which delete confirmation a payment shows,
 * and kind 1 shows a no-call-permission error snackbar. Any kind above 3 anchors an insights
 * guidance popup to the edit menu item.
 */
package app.dispatch4

import app.ui.callbacks.FragmentActionDispatcher
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cydalia.internal.CallFullPageFragment
import app.compose.core.KoinScopes
import tokenexchange.TokenExchangeFragment
import app.payment5.PaymentVariant
import app.payment.ui2.PaymentUtils
import app.pfm.GuidanceAnalytics
import app.ui.util.StringUtils
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.textchat.TextChatBackgroundService

class MenuActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val presenter: PaymentDetailsPresenter = this.target as PaymentDetailsPresenter
                Analytics.trackInteraction("Delete-payment-from-details", InteractionEvent.ComponentType.BUTTON, null)
                val features = presenter.features
                val directDebitFlag: Boolean = features.isEnabled(FeatureFlag.DIRECT_DEBIT_PAYMENT_DELETION)
                val variant = presenter.variant
                // The direct debit dialog wins when the flag is on, the payment is a BS payment
                // for this variant and it has an agreement number. In that case payment.id must be
                // non-null, or the !! throws.
                if (directDebitFlag && PaymentUtils.isBsPayment(variant, presenter.payment.type) && !presenter.payment.directDebitAgreementNumber.isNullOrEmpty()) {
                    presenter.view().showDirectDebitDeletion(presenter.payment.id!!, presenter.payment.directDebitAgreementNumber!!)
                    return
                }
                // Otherwise, a recurring payment with a due-date change gets its own confirmation,
                // and every other payment gets the plain one.
                if (PaymentVariant.isRecurringDueDateChange(
                        variant,
                        features,
                        presenter.payment,
                        false,
                    )
                ) {
                    presenter.view().showDeleteRecurringConfirmation()
                    return
                }
                presenter.view().showDeleteConfirmation()
                return
            }

            1 -> {
                val builder = SnackbarBuilder((this.target as CallFullPageFragment).view, 0)
                builder.setErrorStyle()
                builder.setMessage(R.string.MySupport_CallCustomerService_Widget_NoCallPermission)
                builder.show()
                return
            }

            2 -> {
                (this.target as TextChatBackgroundService.ChangeNotifier).notifyChanged()
                return
            }

            3 -> {
                (this.target as TokenExchangeFragment).showError()
                return
            }

            else -> {
                val insightsFragment = this.target as InsightsFragment
                // The guidance is anchored to the edit item's action view. The branch quietly does
                // nothing if the fragment is not ready, or if that item or its view is missing.
                if (!insightsFragment.isReady()) {
                    return
                }
                val menuItem = insightsFragment.editMenuItem
                if (menuItem == null) {
                    return
                }
                val actionView = menuItem.actionView
                if (actionView == null) {
                    return
                }
                val guidanceAnalytics = KoinScopes.getKoinScope(insightsFragment).get<GuidanceAnalytics>(GuidanceAnalytics::class, null, null)
                val activity = insightsFragment.requireActivity()
                // The onboarding or settings text is chosen by the INSIGHTS_ONBOARDING flag, as
                // read through the insights tracker.
                val bl = insightsFragment.insightsTracker.isEnabled(FeatureFlag.INSIGHTS_ONBOARDING)
                val string = if (bl) {
                    insightsFragment.getString(R.string.Guidance_Insights_Onboarding)
                } else {
                    insightsFragment.getString(R.string.Guidance_Insights_Settings)
                }

                // FragmentActionDispatcher kind 17 is passed to show as its callback and is
                // invoked whenever show calls it.
                val function0 = FragmentActionDispatcher(17, insightsFragment)
                guidanceAnalytics.show(activity, string, actionView) { function0() }
            }
        }
    }
}
