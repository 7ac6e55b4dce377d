package app.request

import app.model.ChatFeedback
import app.model.MessageFeedbackData
import app.model.Survey
import app.rx.operators2.MaybeObserveOn
import io.reactivex.rxjava3.core.Completable

/** Sends the feedback requests through [api]; a stored survey is delivered on the main thread. */
class FeedbackRepository(private val api: FeedbackApi) : RequestFactory {

    override fun createRequest(sharedPrefsSessionKey: String, data: MessageFeedbackData): Completable =
        api.sendMessageFeedback(sharedPrefsSessionKey, data)

    override fun createConnection(userType: String, data: Survey): MaybeObserveOn<*> =
        MaybeObserveOn(api.sendSurvey(userType, data), E8.b_2.a())

    override fun createChannel(userType: String, data: ChatFeedback): Completable =
        api.sendChatFeedback(userType, data)
}
