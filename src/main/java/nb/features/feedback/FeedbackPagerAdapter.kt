/*
 * Builds one ViewPager page per question of a FeedbackForm, choosing the layout by question type
 * (STARS, NPS, QUICK_RATE, MULTILINE_TEXT) and restoring any stored answer into the widgets. Each
 * page is tagged with its position, and most later methods find their page again through
 * pager.findViewWithTag, returning early when it is absent. saveAnswer copies widget state into a
 * new FeedbackAnswer on the question and then reruns updateNextButtonState to enable or disable
 * that page's Next/Send button. animationRes, fallbackAnimationRes and firstBackTextRes are read
 * only while a page is built, so they must be set before pages are instantiated. When the first
 * question is a quick-rate, page 0 shows Close until it is answered and Send afterwards.
 */
package nb.features.feedback

import tasks.DismissRunnable
import adapter.BasePagerAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import chat.event.ChatbotEventFactory
import app.ui6.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.R as NccResources
import app.ui.CallbackAdapter as ViewCallback
import consentview.FeedbackCallbacks
import app.di7.BackClickListener as BackButtonListener
import app.di7.CommentTextWatcher as InputTextWatcher
import app.di7.NextClickListener as NextButtonListener
import app.di7.FeedbackListener as NpsRatingChangeListener
import app.di7.NegativeFeedbackTask as QuickRateNoListener
import app.di7.PositiveFeedbackTask as QuickRateYesListener
import app.di7.RatingChangeListener as RatingBarChangeListener
import app.di7.SendClickListener as SendButtonListener
import app.di7.RatingBarListener as SubRatingChangeListener
import app.model.FeedbackAnswer
import app.model.FeedbackForm
import app.model.Question
import app.model.Question.Type as QuestionType
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.feedback.view.FeedbackPager
import app.ui2.NoOpResultCallback
import app.ui.util.EventUtils
import app.ui.util.StringUtils

class FeedbackPagerAdapter(val pager: FeedbackPager, val questions: FeedbackForm,
                           val callbacks: FeedbackCallbacks) : BasePagerAdapter() {

    /**
     * Chooses the positive or negative wording in showTopicExplanation. It is read at call time,
     * so refreshTopic picks up a change.
     */
    var positive = false
    /**
     * Set to true as soon as an NPS or QUICK_RATE page is built and never reset here. While it is
     * true, saveAnswer skips the NPS rating event and sends chat-feedback events for quick-rate
     * answers.
     */
    var chatFeedback = false

    /**
     * -1 marks each of these resource ids as unset.
     */
    var animationRes = -1
    var fallbackAnimationRes = -1
    var lastButtonTextRes = -1
    var firstBackTextRes = -1
    var agentWasRobot = false

    override fun getCount(): Int {
        return questions.questions.size
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(collection: ViewPager, position: Int): Any {
        // Throws when the form has no question at this position.
        val question = questions.getQuestion(position)!!

        val inflater = LayoutInflater.from(collection.context)
        var view: View
        // True when the question has no subtext; the subtext view then keeps its layout visibility
        // and text.
        val onlySubText = question.subtext.isNullOrEmpty()

        when (question.type) {
            QuestionType.STARS -> {
                view = inflater.inflate(R.layout.feedback_numeric, collection, false)
                EventUtils.sendFeedbackEvent(view.context, "/feedback/rating")

                val topicText = view.findViewById(R.id.topic) as TextView
                topicText.text = question.topic

                val ratingBar = view.findViewById(R.id.rating) as RatingBar
                ratingBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                ratingBar.setOnRatingBarChangeListener(RatingBarChangeListener(this, position))

                // Stored values are strings: a stars answer of "4" restores a rating of 4.0, and a
                // value that is not a number throws here.
                var answer = question.answer
                if (answer != null && answer.getValue() != null) {
                    ratingBar.rating = answer.getValue()!!.toFloat()
                }

                // Only an NPS subquestion is supported; any other type fails the page build.
                val subQuestion = question.subQuestion
                if (subQuestion != null) {
                    when (subQuestion.type) {
                        QuestionType.NPS -> {
                            val npsBar = view.findViewById(R.id.nps_rating) as NpsRatingBar
                            val label = view.findViewById(R.id.rating_explanation2) as TextView
                            // The label shows one less than the bar's maximum; for a maxRating of
                            // 11 it reads "10".
                            label.text = view.context.getString(UiToolkitResources.string.Feedback_NPS_Highest_Rating, (npsBar.maxRating - 1).toString())

                            answer = subQuestion.answer
                            if (answer != null) {
                                npsBar.rating = Integer.parseInt(answer.getValue())
                            }

                            npsBar.setOnRatingBarChangeListener(SubRatingChangeListener(this, position))
                        }
                        else -> throw IllegalArgumentException("invalid subquestion type " + subQuestion.type)
                    }
                }
            }
            QuestionType.NPS -> {
                chatFeedback = true
                view = inflater.inflate(R.layout.feedback_nps, collection, false)
                EventUtils.sendFeedbackEvent(view.context, "/feedback/nps")

                val topicText = view.findViewById(R.id.topic) as TextView
                topicText.text = question.topic

                val npsBar = view.findViewById(R.id.nps_rating) as NpsRatingBar
                val label = view.findViewById(R.id.rating_explanation2) as TextView
                label.text = view.context.getString(UiToolkitResources.string.Feedback_NPS_Highest_Rating, (npsBar.maxRating - 1).toString())

                val answer = question.answer
                if (answer != null) {
                    npsBar.rating = Integer.parseInt(answer.getValue())
                }

                npsBar.setOnRatingBarChangeListener(NpsRatingChangeListener(position, this))
            }
            QuestionType.QUICK_RATE -> {
                chatFeedback = true
                view = inflater.inflate(R.layout.feedback_quick_rate, collection, false)
                EventUtils.sendFeedbackEvent(view.context, "/feedback/quick-rate")

                val topicText = view.findViewById(R.id.topic) as TextView
                topicText.text = question.topic

                val yesButton = view.findViewById(R.id.button_yes) as NccRoundButton
                val noButton = view.findViewById(R.id.button_no) as NccRoundButton

                yesButton.setOnClickListener(DebouncedClickListener(QuickRateYesListener(this, yesButton, noButton, position)))
                noButton.setOnClickListener(DebouncedClickListener(QuickRateNoListener(this, yesButton, noButton, position)))

                // A stored "1" reselects Yes and "-1" reselects No; any other value leaves both
                // unselected.
                val answer = question.answer
                if (answer != null && answer.getValue() != null) {
                    when (answer.getValue()) {
                        "1" -> setButtonSelected(yesButton, true)
                        "-1" -> setButtonSelected(noButton, true)
                    }
                }
            }
            QuestionType.MULTILINE_TEXT -> {
                view = inflater.inflate(R.layout.feedback_text, collection, false)
                EventUtils.sendFeedbackEvent(view.context, "/feedback/comment")

                val topicText = view.findViewById(R.id.topic) as TextView
                topicText.text = question.topic
                // The explanation depends on the first question of the form, not on this one; see
                // showTopicExplanation.
                showTopicExplanation(view)

                val inputField = view.findViewById(R.id.open_feedback) as NccInputField
                inputField.setHorizontallyScrolling(false)
                // The 1000-character counter matches the 1000-character limit that
                // updateNextButtonState applies to text answers.
                inputField.setMaxCounterLength(1000)
                inputField.updateCounter()

                val answer = question.answer
                if (answer != null) {
                    inputField.setText(answer.getValue())
                }

                inputField.setErrorLogicCallback(ViewCallback(6, view))
                inputField.addTextWatcher(InputTextWatcher(this, position))
            }
            else -> throw IllegalArgumentException("invalid question type " + question.type)
        }

        // There are three cases. If a Lottie resource is set, it plays, with the fallback image
        // attached when that is set too. If only a fallback is set, it shows as a still image.
        // With neither, the view is stopped and hidden.
        var animation: LottieAnimationView? = view.findViewById(R.id.animation)
        if (animation != null) {
            when {
                animationRes != -1 -> {
                    animation.setFailureListener(NoOpResultCallback())
                    animation.setAnimation(animationRes)
                    if (fallbackAnimationRes != -1) {
                        animation.setFallbackResource(fallbackAnimationRes)
                    }
                    animation.visibility = View.VISIBLE
                    animation.playAnimation()
                }
                fallbackAnimationRes != -1 -> {
                    animation.setImageResource(fallbackAnimationRes)
                    animation.visibility = View.VISIBLE
                }
                else -> {
                    animation.cancelAnimation()
                    animation.visibility = View.GONE
                }
            }
        }

        val subtext = view.findViewById(R.id.subtext) as TextView?
        if (!onlySubText) {
            if (subtext != null) {
                subtext.visibility = View.VISIBLE
                subtext.text = question.subtext
            }
        }

        // The tag must be set and the view added before the button setup below, because that setup
        // finds this page through pager.findViewWithTag(position).
        view.tag = position
        collection.addView(view)

        // A quick-rate page has its footer handled by updateFirstPageButtons, which always works
        // on page 0.
        if (question.type === QuestionType.QUICK_RATE) {
            updateFirstPageButtons()
        } else {
            val nextSendButton = view.findViewById(R.id.button_next_send) as NccButton?
            setupNextButton(nextSendButton, position)
        }

        // The back button is shown only when firstBackTextRes is set: page 0 uses that text and
        // later pages use a plain Back.
        val backButton = view.findViewById(R.id.button_back_cancel) as NccButton?
        if (backButton != null) {
            if (firstBackTextRes != -1) {
                backButton.visibility = View.VISIBLE
                if (position == 0) {
                    backButton.text = backButton.context.getString(firstBackTextRes)
                } else {
                    backButton.text = backButton.context.getString(UiToolkitResources.string.G_Back)
                }

                backButton.setOnClickListener(BackButtonListener(this, position))
            }
        }

        return view
    }

    override fun destroyItem(container: ViewPager, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Takes the form as a parameter rather than using the field, and returns without change when
     * the page is not found. A fresh answer with a null value replaces the old one, so a missing
     * widget or an unselected quick-rate leaves the question with a null value, not its previous
     * answer.
     */
    fun saveAnswer(questions: FeedbackForm, position: Int) {
        val currentView = pager.findViewWithTag<View>(Integer.valueOf(position)) ?: return
        val question = questions.getQuestion(position)!!
        val answer = FeedbackAnswer(question.questionId, null)

        when (question.type) {
            QuestionType.STARS -> {
                val bar = currentView.findViewById(R.id.rating) as RatingBar?
                if (bar != null) {
                    // Half stars round up: a rating of 3.5 is tracked and stored as "4".
                    val stars = Math.round(bar.rating)
                    Analytics.trackRating("Feedback-Star", stars.toString())
                    answer.setValue(stars.toString())
                }
            }
            QuestionType.NPS -> {
                val bar = currentView.findViewById(R.id.nps_rating) as NpsRatingBar?
                if (bar != null) {
                    val rating = bar.rating
                    if (!chatFeedback) {
                        Analytics.trackRating("Feedback-NPS", rating.toString())
                    }
                    answer.setValue(rating.toString())
                }
            }
            QuestionType.QUICK_RATE -> {
                val yes = currentView.findViewById(R.id.button_yes) as NccRoundButton?
                val no = currentView.findViewById(R.id.button_no) as NccRoundButton?
                if (yes != null && no != null && (yes.isSelected || no.isSelected)) {
                    val chatfeed = if (yes.isSelected) "yes" else "no"
                    val value = if (yes.isSelected) "1" else "-1"
                    // chatFeedback decides between a chat-feedback-yes or chat-feedback-no
                    // interaction event and a Feedback-YesNo rating of "1" or "-1".
                    if (chatFeedback) {
                        Analytics.trackWithData("chat-feedback-$chatfeed", InteractionEvent.ComponentType.BUTTON, ChatbotEventFactory.create())
                    } else {
                        Analytics.trackRating("Feedback-YesNo", value)
                    }
                    answer.setValue(value)
                }
            }
            QuestionType.MULTILINE_TEXT -> {
                val text = currentView.findViewById(R.id.open_feedback) as NccInputField?
                if (text != null) {
                    answer.setValue(text.textString)
                }
            }
            else -> throw IllegalArgumentException("invalid question type " + question.type)
        }
        question.answer = answer

        // Recomputes the Next/Send button now that the answer has changed.
        updateNextButtonState(position)
    }

    /**
     * Only hides the keyboard and clears focus; the typed text and the stored answer stay as they
     * are.
     */
    fun clearTextField(position: Int) {
        val currentView = pager.findViewWithTag<View>(Integer.valueOf(position)) ?: return
        val field = currentView.findViewById(R.id.open_feedback) as NccInputField?
        if (field != null) {
            field.hideKeyboard()
            field.clearInputFocus()
        }
    }

    fun showTopicExplanation(convertView: View) {
        // Always looks at question 0, so the explanation appears on any page passed in whenever
        // the form starts with a quick-rate question.
        val question = questions.getQuestion(0)!!

        if (question.type === QuestionType.QUICK_RATE) {
            val textExplanation = convertView.findViewById(R.id.topic_explanation) as TextView
            textExplanation.visibility = View.VISIBLE

            // Four texts are possible: positive or negative, each with a chatbot form used when
            // agentWasRobot is set.
            if (positive) {
                if (agentWasRobot) {
                    textExplanation.setText(UiToolkitResources.string.TextChat_Feedback_Positive_Text_chatbot)
                } else {
                    textExplanation.setText(UiToolkitResources.string.TextChat_Feedback_Positive_Text)
                }
            } else {
                if (agentWasRobot) {
                    textExplanation.setText(UiToolkitResources.string.TextChat_Feedback_Negative_Text_chatbot)
                } else {
                    textExplanation.setText(UiToolkitResources.string.TextChat_Feedback_Negative_Text)
                }
            }
        }
    }

    /**
     * Drives page 0's footer: Send when the first question is a quick-rate with a non-empty
     * answer, otherwise Close wired to a DismissRunnable. Both buttons are cast without null
     * checks, so page 0's layout must contain button_next_send and button_close.
     */
    fun updateFirstPageButtons() {
        val view = pager.findViewWithTag<View>(Integer.valueOf(0))

        val question = questions.getQuestion(0)!!
        val answer = question.answer

        // Returns before touching any button when page 0 is not attached; question 0 must still
        // exist, because it is read first.
        if (view == null) return

        val sendButton = view.findViewById(R.id.button_next_send) as NccButton
        val closeButton = view.findViewById(R.id.button_close) as NccButton
        if (question.type === QuestionType.QUICK_RATE && answer != null && !answer.getValue().isNullOrEmpty()) {
            closeButton.visibility = View.GONE
            sendButton.visibility = View.VISIBLE
            setupNextButton(sendButton, 0)
        } else {
            closeButton.visibility = View.VISIBLE
            sendButton.visibility = View.GONE
            closeButton.text = closeButton.context.getString(UiToolkitResources.string.G_Close)
            closeButton.visibility = View.VISIBLE
            val close = DismissRunnable(5, this)
            closeButton.setOnClickListener(DebouncedClickListener(close))
        }
    }

    /**
     * Drops the quick-rate answer of page 0 and unselects its buttons, so that page asks again
     * when the user goes back to it; Close then replaces Send.
     */
    fun resetQuickRate() {
        questions.getQuestion(0)!!.answer = null
        val view = pager.findViewWithTag<View>(Integer.valueOf(0))
        if (view != null) {
            setButtonSelected(view.findViewById(R.id.button_yes) as NccRoundButton?, false)
            setButtonSelected(view.findViewById(R.id.button_no) as NccRoundButton?, false)
        }
        updateFirstPageButtons()
    }

    /**
     * Button state is refreshed first, and a null button is ignored. With three questions,
     * position 2 is the last page: it gets the Send listener with its current view and keeps its
     * layout text or lastButtonTextRes. Positions 0 and 1 get Next.
     */
    fun setupNextButton(button: NccButton?, position: Int) {
        val convertView = pager.findViewWithTag<View>(Integer.valueOf(position))
        if (button != null) {
            updateNextButtonState(position)
            if (count == position + 1) {
                button.setOnClickListener(SendButtonListener(this, convertView, position))
            } else {
                button.text = button.context.getString(UiToolkitResources.string.G_Next)
                button.setOnClickListener(NextButtonListener(this, position))
            }
        }
    }

    /**
     * Assumes the page is attached. Only MULTILINE_TEXT pages get their topic and explanation
     * redrawn, for example after positive changes.
     */
    fun refreshTopic(currentPosition: Int) {
        val convertView = pager.findViewWithTag<View>(Integer.valueOf(currentPosition))
        val topic = convertView.findViewById(R.id.topic) as TextView
        val question = questions.getQuestion(currentPosition)!!

        if (question.type === QuestionType.MULTILINE_TEXT) {
            topic.text = question.topic
            showTopicExplanation(convertView)
        }
    }

    /**
     * Validity rules by type, where isAnswerable lets a question pass without a real value. STARS
     * needs a value above 0, NPS a value above -1, and quick-rate or text a non-empty value of at
     * most 1000 characters; with no value, each falls back to isAnswerable.
     */
    fun updateNextButtonState(position: Int) {
        val view = pager.findViewWithTag<View>(Integer.valueOf(position)) ?: return
        val button = view.findViewById(R.id.button_next_send) as NccButton?

        val subQuestion: Question?
        var answer: FeedbackAnswer?

        val question = questions.getQuestion(position)!!
        val isAnswerValid: Boolean
        var isSubAnswerValid = true
        when (question.type) {
            QuestionType.STARS -> {
                answer = question.answer
                var hasValue = answer != null && answer.getValue() != null
                if (hasValue) {
                    // Example: "0" passes only when isAnswerable is set, while "3" always passes;
                    // a non-numeric value throws.
                    hasValue = answer!!.getValue()!!.toFloat() > 0 || question.isAnswerable
                } else {
                    hasValue = question.isAnswerable
                }
                isAnswerValid = hasValue

                subQuestion = question.subQuestion
                if (subQuestion != null) {
                    answer = subQuestion.answer
                    // A non-empty subanswer passes when it has at most 1000 characters; an empty
                    // or missing one falls back to the subquestion's isAnswerable.
                    var subHasValue = answer != null && !answer.getValue().isNullOrEmpty()
                    if (subHasValue) {
                        subHasValue = if (answer!!.getValue()!!.length > 1000) {
                            false
                        } else {
                            true
                        }
                    } else {
                        subHasValue = subQuestion.isAnswerable
                    }
                    isSubAnswerValid = subHasValue
                }
            }
            QuestionType.NPS -> {
                answer = question.answer
                var hasValue = answer != null && answer.getValue() != null
                if (hasValue) {
                    // "0" passes, so 0 counts as a real NPS score; "-1" passes only when
                    // isAnswerable is set.
                    hasValue = answer!!.getValue()!!.toInt() > -1 || question.isAnswerable
                } else {
                    hasValue = question.isAnswerable
                }
                isAnswerValid = hasValue
            }
            QuestionType.QUICK_RATE, QuestionType.MULTILINE_TEXT -> {
                answer = question.answer
                val hasValue = if (answer != null) !answer.getValue().isNullOrEmpty() else false
                // A 1001-character answer fails even when isAnswerable is set, because the length
                // check replaces the fallback once a value exists.
                isAnswerValid = if (hasValue) answer!!.getValue()!!.length <= 1000 else question.isAnswerable
            }
            else -> throw IllegalArgumentException("invalid question type " + question.type)
        }

        if (button != null) {
            // Relabels the last page's button only when lastButtonTextRes is set.
            if (count == position + 1 && lastButtonTextRes != -1) {
                button.text = button.context.getString(lastButtonTextRes)
            }

            // Quick-rate buttons are never enabled or disabled here; page 0's quick-rate footer
            // switches between Close and Send instead.
            if (question.type !== QuestionType.QUICK_RATE) {
                button.isEnabled = isAnswerValid && isSubAnswerValid
            }
        }
    }

    companion object {

        /**
         * saveAnswer reads the selected flag to build a quick-rate answer, and the background only
         * mirrors it; a null button is ignored.
         */
        @JvmStatic
        fun setButtonSelected(button: NccRoundButton?, selected: Boolean) {
            if (button != null) {
                if (selected) {
                    button.setImageBackground(R.drawable.feedback_round_light_blue)
                } else {
                    button.setImageBackground(NccResources.drawable.ncc_round_button_view)
                }

                button.isSelected = selected
            }
        }
    }

}
