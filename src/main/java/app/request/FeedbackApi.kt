package app.request

import app.model.ChatFeedback
import app.model.MessageFeedbackData
import app.model.Survey
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The feedback endpoints behind [RequestFactory]: message feedback, surveys and chat feedback. */
interface FeedbackApi {

    /** Feedback on the messages of the session [sessionKey]. */
    @POST("feedback/v1/messages/{sessionKey}")
    fun sendMessageFeedback(@Path(value = "sessionKey", encoded = true) sessionKey: String, @Body data: MessageFeedbackData): Completable

    /** The answers of the survey [surveyId]; the service answers with the survey it stored. */
    @POST("feedback/v1/surveys/{surveyId}")
    fun sendSurvey(@Path(value = "surveyId", encoded = true) surveyId: String, @Body data: Survey): F8.n_2<Survey>

    /** The rating of the chat held on [channelId]. */
    @POST("feedback/v1/chats/{channelId}")
    fun sendChatFeedback(@Path(value = "channelId", encoded = true) channelId: String, @Body data: ChatFeedback): Completable
}
