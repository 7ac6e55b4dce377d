/*
 * Routes one-argument callbacks to a screen or view model chosen at construction. The kind value
 * picks the branch, which casts target to the type it expects and then casts p1 to its argument
 * type. Each branch reaches into its target's members, so a kind paired with the wrong target or
 * argument fails with ClassCastException. Every branch returns Unit except the fallback, which
 * returns a Boolean.
 */
package app.cydalia.internal

import app.directdebit4.EditAgreementFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.chat3.TextChatFragment
import app.chat.meeting.TextChatPresenter
import app.consent6.ConsentViewModel
import app.ui.util.EventUtils
import app.model.AdditionalMessageFeedbackData as FeedbackData
import app.analytics2.Analytics
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.onboarding_consents.view.ConsentPromptFragment
import nb.features.support.R
import nb.features.support.view.SupportCommunicationWidgets
import app.navigation.NavigationViewModel
import app.payment.form.PaymentPresenter
import app.callbacks5.ScreenCallbacks
import app.payment.ui.OwnTransferFragment
import app.cards3.UsageAreaFragment
import webapps.MicroWebAppActions
import presenter.SupportPresenter

class ActionHandler
(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Any?, Any> {

    override
    operator fun invoke(p1: Any?): Any {

        val This = target
        when (kind) {
            0 -> {
                val it: Boolean = p1 as Boolean
                This as SupportCommunicationWidgets
                // The flag is stored before updateVisibility() is called, so that call runs with
                // the new value already in place.
                This.documentsEnabled = it
                This.setWidgetVisibility(R.id.book_meeting_widget_separator, it)
                This.updateVisibility()
            }
            1 -> {
                val intent: Intent = p1 as Intent
                This as PersonalAdvisorDetailsFragment
                This.activityLauncher.launch(intent)
            }
            2 -> {
                p1 as OnBackPressedCallback
                Analytics.trackEvent("back")
                EventUtils.navigateBack(This as EditAgreementFragment)
            }
            3 -> {
                // Null entries are dropped before the list reaches the view.
                val builtItems: List<*> = p1 as List<*>
                // The payment type screen's list (PaymentPresenter's view is the PaymentAccountView).
                (This as PaymentPresenter).view().showPaymentTypes(builtItems.filterNotNull())
            }
            4 -> {
                val feedbackData: FeedbackData = p1 as FeedbackData
                ((This as TextChatFragment).presenter as TextChatPresenter).sendFeedback(feedbackData)
            }
            5 -> {
                p1 as View
                // The link depends only on whether marketCode() equals 4; the clicked View is not
                // used.
                val url = (This as OwnTransferFragment).variant.run { if (marketCode() == 4) "https://www.bank.example/Images/154-518480/" else "https://www.bank.example/Images/154-518479/" }
                // If no installed app can open the link, the exception is swallowed and the click
                // has no effect.
                try {
                    This.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: ActivityNotFoundException) {  }
            }
            6 -> {
                p1 as OnBackPressedCallback
                val fragment = This as UsageAreaFragment
                // With unsaved changes, the back press opens the card-usage-area route instead of
                // leaving; otherwise it navigates back.
                if (fragment.viewModel.hasPendingChanges()) EventUtils.navigateTo(fragment, "card-usage-area") else EventUtils.navigateBack(fragment)
            }
            7 -> {
                // The consent status is ignored. If the host activity does not implement
                // ScreenCallbacks, the as? cast yields null and nothing runs.
                p1 as ConsentViewModel.ConsentStatus
                ((This as ConsentPromptFragment).activity as? ScreenCallbacks)?.onStart2()
            }
            8 -> {
                // parseBoolean is false for null and for anything except "true" in any letter
                // case, so this block runs unless the string says true; for example, null or "yes"
                // both enter it.
                val it: String? = p1 as String?
                if (!java.lang.Boolean.parseBoolean(it)) (This as CalvaFenFragment).run {
                    postToUi(MicroWebAppActions(3, this))
                    // The guard limits setTopLevel(true) to the first call that gets here; later
                    // calls see isTopLevel already true.
                    if (!isTopLevel) {
                        (presenter as SupportPresenter).setTopLevel(true)
                        isTopLevel = true
                    }
                }
            }
            else -> {
                val key = p1 as String
                // Returns true when the key is not yet among keys(); for example, "home" with keys
                // [home] gives false.
                return !(This as NavigationViewModel).keys().contains(key)
            }
        }
        return Unit
    }

}
