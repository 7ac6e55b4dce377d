/*
 * Dispatches a numbered no-argument action against instance, casting it to the type each case
 * needs. Some cases act on screens: a pager jump, the feedback dialog, a banner click, the profile
 * web app and banner removal. Other cases compute and return a value: a disabled alpha Float, the
 * payment form view, a button's text views, or a Koin scope. Any id not listed falls through to
 * the home screen banner removal.
 */
package app.actions

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.cydalia.ncc.NccRichButton
import com.cydalia.ncc.NccRoundButton

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import app.feedback.FeedbackLauncher
import app.offers.BannerViews
import app.model.FeedbackForm
import app.model.Question
import app.offers.OfferBanner
import app.payment.form.BasePaymentPresenter
import app.payment.view.PaymentFormView

import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.textchat.view.TextChatRichButton

import org.koin.android.scope.ScopeService

/**
 * Runs the action selected by [actionId] on [instance].
 */
class ScreenActionDispatcher(val actionId: Int, val instance: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                Analytics.tracker.trackInteraction("wizard-flow-4",
                    InteractionEvent.ComponentType.OTHER, null)
                val fragment = instance as CrossborderFormFragment
                // The pager jumps to page 3 only when step navigation is enabled; the tap is
                // tracked either way.
                if (fragment.stepNavigationEnabled) {
                    fragment.requireBinding().pager.setCurrentItem(3)
                    fragment.updateStepIndicator()
                }
                Unit
            }
            1 -> {
                Analytics.tracker.trackEvent("feedback-rate")
                val view: View = instance as NccRoundButton
                val activity = view.context as FragmentActivity
                val context = view.context
                // The form has two questions: a rating header, and a multiline text question whose
                // hint comes from a string resource.
                val questions = listOf(
                    Question("Feedback_Rate_Header").apply {
                        titleRes = R.string.Feedback_Rate_Header
                    },
                    Question("Feedback_After_Rating",
                        context.getString(R.string.Feedback_Written_header2),
                        Question.Type.MULTILINE_TEXT, true).apply {
                        titleRes = R.string.Feedback_After_Rating
                    })
                // The dialog is shown on the button's host activity, so the button's context must
                // be a FragmentActivity or the cast above throws.
                FeedbackLauncher.show(activity, FeedbackForm("G_Feedback_General_Rating", 4, questions))
                Unit
            }
            2 -> {
                val view: View = instance as NccRichButton
                val value = TypedValue()
                // Falls back to half opacity when the theme defines no disabled alpha
                if (view.context.theme.resolveAttribute(com.cydalia.ncc.R.attr.ncc_disabledAlpha, value, true)) {
                    value.float
                } else {
                    0.5f
                }
            }
            // Returns the presenter's view cast to PaymentFormView; a presenter attached to any
            // other view type throws.
            3 -> (instance as BasePaymentPresenter<*>).view as PaymentFormView
            4 -> {
                val binding = (instance as TextChatRichButton).binding
                arrayOf<TextView>(binding.firstLineText, binding.secondLineText, binding.thirdLineText)
            }
            5 -> {
                val banner = instance as OfferBanner
                // Simulates a tap on the action button through the banner's own listener; when
                // there is no listener, nothing happens.
                banner.clickListener?.onClick(banner.binding.actionButton)
                Unit
            }
            6 -> {
                val service = instance as ScopeService
                val container = service.getKoin()
                val scopeId = service.getScopeId()
                // Reuses an existing scope for this id before creating a new one
                container.getScopeOrNull(scopeId)
                    ?: container.createScope(service.getScopeId(), service.getScopeName(), service)
            }
            7 -> {
                // The BankID section is a micro web app of the profile tab.
                (instance as ProfileTabFragment).openCalvaFen("bankid")
                Unit
            }
            else -> {
                val fragment = instance as HomeScreenFragment
                // The offer banner is removed, and the parked offer and its text are cleared
                // together so neither one is left set without the other.
                BannerViews.removeBanner(fragment.activity)
                fragment.pendingOffer = null
                fragment.pendingOfferText = null
                Unit
            }
        }
    }
}
