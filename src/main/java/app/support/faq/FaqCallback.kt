/*
 * Acts as a one-argument function whose behaviour is picked by kind, with collaborators read from
 * target and payload. Kind 0 records an accordion's expand state and tracks expansions. Kind 1
 * publishes a built view state to live data, and kind 2 tracks a banner tap and opens a web-app
 * activity. Any other kind subscribes a chat option's success and failure handlers. Every branch
 * returns Unit.
 */
package app.support.faq

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.buildFieldParams
import app.analytics2.InteractionEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.chat.meeting.OptionFailureHandler
import chat.OptionSuccessHandler
import app.chat.meeting.TextChatPresenter
import com.cydalia.ncc.NccAccordionView
import app.welleza.ui.WelleZaState
import app.ui6.FragmentType
import faq.model.FaqQuestionAndAnswer
import nb.features.textchat.model.ChatResponseOption
import resource.Resource
import savings.overview.SavingsState

// One callback class shared by several call sites; kind selects the behaviour.
class FaqCallback(@JvmField val kind: Int,
                  @JvmField val target: Any?,
                  @JvmField val payload: Any?) : Function1<Any, Any?> {
    /**
     * kind 0 expects a Boolean, an NccAccordionView and a FaqQuestionAndAnswer; kind 1 a Resource,
     * a MutableLiveData and a WelleZaState; kind 2 a Boolean, a Context and SavingsContent. A mismatched
     * kind and argument fails the cast with ClassCastException.
     */
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val collapsed = value as Boolean

                val nccAccordionView = target as NccAccordionView
                // Updates both the view's initial state and the model item, so a later bind of the
                // same item restores the user's choice.
                nccAccordionView.initiallyCollapsed = collapsed

                val question = payload as FaqQuestionAndAnswer
                question.collapsed = collapsed

                // Only expansion is tracked, with the question text sent under wa_misc_1.
                if (!collapsed) {
                    val questionText = question.question
                    val params = AnalyticsKey.WA_MISC_1.buildFieldParams()
                    params.put("wa_misc_1", questionText)
                    Analytics.trackInteraction(
                        "faq-answer-expanded",
                        InteractionEvent.ComponentType.EXPAND,
                        null,
                        null,
                        params,
                        null
                    )
                }
            }
            1 -> {
                val availabilityLoadState = value as Resource<*, *>
                val textState = (payload as WelleZaState).buildViewState()
                @Suppress("UNCHECKED_CAST")
                val h2 = target as MutableLiveData<Any?>
                // setValue is LiveData's main-thread setter, so this kind has to be invoked on the
                // main thread.
                h2.setValue(textState)
            }
            2 -> {
                val isAiActivated = value as Boolean
                val urlFactory = (payload as SavingsState.SavingsContent).microWebAppsUrlFactory

                Analytics.trackInteraction(
                    "Investments-Landing-Page-ISK-Banner-CTA",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )

                val context = target as Context
                val bundle = Bundle()
                // The activity receives the onboarding path under webapp and the base URL from the
                // savings content's factory under baseurl.
                bundle.putString("webapp", "/savings/onboarding/SE_ISK_TRADER")
                bundle.putString("baseurl", urlFactory.baseUrl())

                val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.type())
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            else -> {
                val completable = value as F8.a_2
                val option = payload as ChatResponseOption
                // Throws NullPointerException when the option has no additional data, before any
                // handler is subscribed.
                val additionalData = option.additionalData!!
                val presenter = target as TextChatPresenter
                val disposable = completable.n(
                    OptionSuccessHandler(additionalData, option, presenter),
                    OptionFailureHandler(additionalData, option, presenter)
                )
                // Adds the subscription to the presenter's disposables so the presenter holds it.
                presenter.disposables.add(disposable)
            }
        }
        return Unit
    }
}
