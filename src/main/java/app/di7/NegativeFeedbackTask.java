/*
 * Records a negative choice on a feedback page. It selects the negative button and deselects the
 * positive one, saves the answer, and retitles the following question when that question is
 * multiline text. It then marks the feedback negative, refreshes the next page's topic and asks
 * the callbacks to show that page.
 */
package app.di7;

import com.cydalia.ncc.NccRoundButton;

import app.model.FeedbackForm;
import app.model.Question;

import faq.model.common.uitoolkit.R;
import nb.features.feedback.FeedbackPagerAdapter;

public final class NegativeFeedbackTask implements Runnable {
    public final FeedbackPagerAdapter feedback;
    public final NccRoundButton positiveButton;
    public final NccRoundButton negativeButton;
    public final int position;

    public NegativeFeedbackTask(FeedbackPagerAdapter feedbackPagerAdapter, NccRoundButton nccRoundButton, NccRoundButton nccRoundButton2, int i) {
        this.feedback = feedbackPagerAdapter;
        this.positiveButton = nccRoundButton;
        this.negativeButton = nccRoundButton2;
        this.position = i;
    }

    @Override
    public final void run() {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        FeedbackPagerAdapter.setButtonSelected(this.positiveButton, false);
        FeedbackPagerAdapter.setButtonSelected(this.negativeButton, true);
        FeedbackForm feedbackForm = feedbackPagerAdapter.getQuestions();
        int i = this.position;
        feedbackPagerAdapter.saveAnswer(feedbackForm, i);
        // The title switches to the chatbot wording when the adapter reports that the agent was a
        // robot.
        int i2 = R.string.TextChat_Feedback_Negative_Title;
        boolean z = feedbackPagerAdapter.getAgentWasRobot();
        if (z) {
            i2 = R.string.TextChat_Feedback_Negative_Title_chatbot;
        }
        // The follow-up is the page right after this one, so position 2 retitles and refreshes
        // question 3.
        int i3 = i + 1;
        // Only a multiline text follow-up gets the negative title; questions of other types keep
        // their own.
        if (feedbackForm.getQuestion(i3).getType() == Question.Type.MULTILINE_TEXT) {
            feedbackForm.getQuestion(i3).titleResId = i2;
        }
        // The negative sign is set before the next page is refreshed and shown.
        feedbackPagerAdapter.setPositive(false);
        feedbackPagerAdapter.refreshTopic(i3);
        feedbackPagerAdapter.getCallbacks().showNextPage();
    }
}
