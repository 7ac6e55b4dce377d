/*
 * Turns a filled FeedbackForm into a Survey, posts it through the request factory and, for chat
 * feedback, also posts a rating and comment to the chat channel. submitFeedback can first add the
 * user's name and session id to the form's custom data, and then calls postFeedback either way.
 * postFeedback passes the survey task and the chat task to one call, with SuccessHandler and
 * SubmitErrorHandler as its callbacks. Each resulting disposable is added to disposables, which
 * destroy calls e() on.
 */
package feedback

import android.os.Build
import app.analytics2.Analytics
import app.cache.task.NoOpAction
import app.model.AdditionalFeedbackData
import app.model.ChatFeedback
import app.model.DeviceInfo
import app.model.FeedbackAnswer
import app.model.FeedbackForm
import app.model.Question
import app.model.Survey
import surface.ResultCountParser
import app.presenter.BasePresenter
import app.remoteconfig.ItemStore
import app.request.RequestFactory
import app.session.SessionManager
import app.ui.util.StringUtils
import app.user2.UserRepository
import consentview.ConsentView
import nb.common.config.AppVariant
import java.util.Locale

class FeedbackPresenter(val variant: AppVariant,
                        val feedbackService: RequestFactory,
                        val remoteConfigManager: ItemStore,
                        val userService: UserRepository,
                        val sessionManager: SessionManager,
                        val appVersion: String) :
        BasePresenter<ConsentView>() {

    /**
     * When true, submitFeedback waits for the user before posting so that "userData" can be added
     * to the form's custom data.
     */
    var includeUserData = false
    /** Whether this build is one of the pilot versions listed in remote config (set by the feedback screen). */
    var isPilotVersion = false
    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * listOfNotNull skips missing parts, so a user with no last name and session "abc" gives
     * "Ann,abc"; the second callback posts the form without userData rather than dropping the
     * feedback.
     */
    fun submitFeedback(feedback: FeedbackForm, channelId: String?, isChat: Boolean, showConsents: Boolean) {
        if (includeUserData) {
            val disposable = userService
                    .observeUser()
                    .l({ user ->
                        feedback.customData["userData"] = listOfNotNull(user.firstName, user.lastName, sessionManager.sessionId).joinToString(",")
                        postFeedback(feedback, channelId, isChat, showConsents)
                    }, { postFeedback(feedback, channelId, isChat, showConsents).let { Unit } })
            disposables.b(disposable)
        } else {
            postFeedback(feedback, channelId, isChat, showConsents)
        }
    }

    /**
     * The survey id is the title stripped of everything except word characters and hyphens, then
     * "_", then formId, so "Chat rating!" with formId 7 passes "Chatrating", "_" and "7" to
     * concatThree.
     */
    fun postFeedback(feedbackForm: FeedbackForm, channelId: String?, isChat: Boolean, showConsents: Boolean) {
        var comment = ""
        // An invalid title means no survey is sent at all
        val surveyId: String = try {
            val title = feedbackForm.title
            // The 50-character limit is checked on the raw title, before stripping.
            if (title.length > 50) {
                throw IllegalArgumentException("The title cannot be longer than 50 characters")
            }
            ResultCountParser.concatThree(title.replace("[^\\w-]".toRegex(), ""), "_", feedbackForm.formId.toString())
        } catch (e: IllegalArgumentException) {
            return
        }
        val survey = Survey().apply {
            setId(surveyId)
            setTitle(feedbackForm.title)
            val questions = ArrayList<Question>()
            val answers = ArrayList<FeedbackAnswer>()
            for (question in feedbackForm.questions) {
                val answer = question?.answer
                // Null questions, unanswered questions and answers with a null or empty value are
                // left out, and each kept question adds exactly one answer, so questions and
                // answers stay index-aligned.
                if (!(question == null || answer == null || answer.getValue().isNullOrEmpty())) {
                    // NPS questions are sent as RATING questions that keep the original id, text
                    // and required flag.
                    if (question.type == Question.Type.NPS) {
                        questions.add(Question(question.id, question.text, Question.Type.RATING, question.required))
                    } else {
                        questions.add(question)
                    }
                    answers.add(answer)

                    val followUp = question.followUp
                    // A follow-up is only considered after its parent was answered, and is kept
                    // whenever its answer object is non-null; an NPS follow-up always gets the
                    // fixed id "G_Feedback_Rating2".
                    if (followUp != null && followUp.answer != null) {
                        if (followUp.type == Question.Type.NPS) {
                            questions.add(Question("G_Feedback_Rating2", followUp.text, Question.Type.RATING, followUp.required))
                        } else {
                            questions.add(followUp)
                        }

                        answers.add(followUp.answer!!)
                    }
                }
            }
            setQuestions(questions)
            val deviceInfo = DeviceInfo().apply {
                setDefaultApplication()
                setApplicationVersion(appVersion)
                val countryCode = variant.getCountryCode()
                // Locale.ROOT keeps upper-casing independent of the device language, for example
                // the Turkish dotless i.
                val locale = Locale.ROOT
                setCountry(countryCode.uppercase(locale))
                val deviceModel = Build.MODEL
                fillDeviceModel()
                setApplicationLanguage(variant.languageCode().uppercase(locale))
                // The answers are stored on the DeviceInfo response, which is where the send check
                // and the chat rating read them from.
                setAnswers(answers)
                setPlatformAndroid()
                val osVersion = Build.VERSION.RELEASE
                fillPlatformVersion()
                // Custom data is set only when the map is non-null and non-empty.
                feedbackForm.customData?.takeIf { !it.isEmpty() }?. let {
                    setCustomData(it)
                }
            }
            setResponse(deviceInfo)
        }

        // Nothing is sent when no question kept an answer.
        if (survey.response.answers.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val task = S8.q_2(feedbackService.createConnection(survey.id, survey) as F8.n_2<Survey>, EmptyCompletionMapper.instance)
                    .q(c9.a_2.b)
            // Chat feedback is only sent when the first answer has a value
            val chatTask: F8.a_2 = if (isChat && channelId != null) {
                val value = (survey.response.answers[0] as FeedbackAnswer).getValue()
                if (value != null) {
                    // The first answer decides the chat rating: "-1" gives 0 and any other value
                    // gives 1, so answers "-1" and "slow" give rating 0 and comment "slow".
                    val rating = if (value != "-1") 1 else 0
                    // A comment is taken only when there are exactly two answers and the second
                    // question is MULTILINE_TEXT; otherwise it stays empty.
                    if (survey.response.answers.size == 2 && (survey.questions[1] as Question).type == Question.Type.MULTILINE_TEXT) {
                        val text = (survey.response.answers[1] as FeedbackAnswer).getValue()
                        if (text != null) {
                            comment = text
                        }
                    }
                    val feedbackData = AdditionalFeedbackData(rating, comment)
                    N8.t_2(N8.s_2(feedbackService.createChannel(channelId, ChatFeedback(feedbackData)), E8.b_2.a())
                            .j(NoOpAction())
                            .k(FeedbackErrorHandler<Throwable>(this)))
                } else {
                    // Without a first answer value, or without a channel, the chat task is the
                    // same N8.h_2.a value that EmptyCompletionMapper returns.
                    N8.h_2.a
                }
            } else {
                N8.h_2.a
            }
            disposables.b(F8.a_2.m(task, chatTask.q(c9.a_2.b))
                    .n(SuccessHandler(showConsents, this), SubmitErrorHandler<Throwable>(showConsents, this)))
        }

    }

    /** Both sends are done: with consents shown the saved state is displayed, else the screen is left. */
    class SuccessHandler(val showConsents: Boolean,
                         val presenter: FeedbackPresenter) : io.reactivex.rxjava3.functions.Action {

        override fun run() {
            if (showConsents) {
                presenter.requireView().showConsentsSaved()
            } else {
                presenter.requireView().navigateBack()
            }
        }
    }

    /**
     * On failure, the saved-consents state is still shown when showConsents is set, but the screen
     * is never left, unlike in SuccessHandler.
     */
    class SubmitErrorHandler<T>(val showConsents: Boolean,
                                val presenter: FeedbackPresenter) : I8.e_2<T> {

        override fun accept(throwable: T) {
            throwable as Throwable
            if (showConsents) {
                presenter.requireView().showConsentsSaved()
            }
            val variant = presenter.variant
            if (variant.buildEnvironment == AppVariant.BuildEnvironment.DEBUG) {
                presenter.requireView().showLoading()
            }
            // This uses logError, whereas FeedbackErrorHandler uses logException for chat-post
            // failures.
            Analytics.tracker.logError(throwable, "feedback_error", "could not send feedback", null)
        }
    }

    /**
     * Maps the Survey returned by the post to N8.h_2.a and discards it; one shared instance is
     * used by postFeedback.
     */
    class EmptyCompletionMapper : I8.g_2<Survey, F8.a_2> {
        @Throws(Exception::class)
        override fun apply_2(survey: Survey): F8.a_2 {
            return N8.h_2.a
        }

        companion object {

            val instance = EmptyCompletionMapper()
        }
    }
}
