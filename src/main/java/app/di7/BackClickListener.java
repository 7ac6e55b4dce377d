/*
 * Handles the back button of a feedback page. It logs an analytics event chosen by the adapter's
 * chat-feedback flag, then asks the adapter's callbacks either to close the feedback or to show
 * the previous page, depending on the step the listener was built with.
 */
package app.di7;

import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import chat.event.ChatbotEventFactory;

import consentview.FeedbackCallbacks;

import nb.features.feedback.FeedbackPagerAdapter;

public final class BackClickListener implements View.OnClickListener {
    public final FeedbackPagerAdapter feedback;
    public final int step;

    public BackClickListener(FeedbackPagerAdapter feedbackPagerAdapter, int i) {
        this.feedback = feedbackPagerAdapter;
        this.step = i;
    }

    @Override
    public final void onClick(View view) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        // Chat feedback is logged as a LINK with chatbot event data; other feedback is logged as a
        // BUTTON labelled Back.
        if (feedbackPagerAdapter.getChatFeedback()) {
            InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.LINK;
            Analytics.trackWithData("chat-feedback-back", componentType, ChatbotEventFactory.create());
        } else {
            Analytics.trackEvent("Feedback-Back", InteractionEvent.ComponentType.BUTTON, "Back");
        }
        FeedbackCallbacks callbacks = feedbackPagerAdapter.getCallbacks();
        // At step 0, back closes the whole feedback instead of paging backwards.
        if (this.step == 0) {
            callbacks.closeFeedback();
        } else {
            callbacks.showPreviousPage();
        }
    }
}
