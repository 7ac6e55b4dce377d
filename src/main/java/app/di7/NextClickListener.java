/*
 * Handles the next button of a feedback page. It logs an analytics event, clears the text field at
 * this position and then asks the adapter's callbacks to show the next page.
 */
package app.di7;

import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import chat.event.ChatbotEventFactory;

import nb.features.feedback.FeedbackPagerAdapter;

public final class NextClickListener implements View.OnClickListener {
    public final FeedbackPagerAdapter feedback;
    public final int position;

    public NextClickListener(FeedbackPagerAdapter feedbackPagerAdapter, int i) {
        this.feedback = feedbackPagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        // Chat feedback is logged as a LINK with chatbot event data; other feedback is logged as a
        // BUTTON labelled Next.
        if (feedbackPagerAdapter.getChatFeedback()) {
            InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.LINK;
            Analytics.trackWithData("chat-feedback-next", componentType, ChatbotEventFactory.create());
        } else {
            Analytics.trackEvent("Feedback-Next", InteractionEvent.ComponentType.BUTTON, "Next");
        }
        // The field is cleared before paging on, in the same order the send listener uses.
        feedbackPagerAdapter.clearTextField(this.position);
        feedbackPagerAdapter.getCallbacks().showNextPage();
    }
}
