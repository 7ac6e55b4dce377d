/*
 * Handles the send button of a feedback page. It chooses an analytics event from what the page
 * view holds, clears the text field at this position, and then submits the adapter's whole
 * question form through its callbacks.
 */
package app.di7;

import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import chat.event.ChatbotEventFactory;

import com.cydalia.ncc.NccInputField;

import nb.features.feedback.FeedbackPagerAdapter;
import nb.features.feedback.NpsRatingBar;
import nb.features.feedback.R;

import notifications.NotificationCallbacks;

public final class SendClickListener implements View.OnClickListener {
    public final FeedbackPagerAdapter feedback;
    public final int position;
    public final View view;

    public SendClickListener(FeedbackPagerAdapter feedbackPagerAdapter, View view, int i) {
        this.feedback = feedbackPagerAdapter;
        this.view = view;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        boolean z = feedbackPagerAdapter.getChatFeedback();
        View view2 = this.view;
        // Both views are looked up only for chat feedback. For other feedback both stay null, so
        // the generic Feedback-Send event is logged.
        NpsRatingBar npsRatingBar = z ? (NpsRatingBar) view2.findViewById(R.id.nps_rating) : null;
        NccInputField nccInputField = feedbackPagerAdapter.getChatFeedback() ? (NccInputField) view2.findViewById(R.id.open_feedback) : null;
        InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.BUTTON;
        // An NPS bar takes precedence and has its rating appended to the event name. Only a page
        // without one falls back to the comment field.
        if (npsRatingBar != null) {
            Analytics.trackWithData(NotificationCallbacks.concat("chat-feedback-nps-send > ", String.valueOf(npsRatingBar.getRating())), componentType, ChatbotEventFactory.create());
        } else if (nccInputField != null) {
            // The event records only whether a comment was typed, as True or False, and never the
            // text itself.
            String str = nccInputField.getTextLength() > 0 ? "True" : "False";
            Analytics.trackWithData("chat-feedback-comments-send > ".concat(str), componentType, ChatbotEventFactory.create());
        } else {
            Analytics.trackEvent("Feedback-Send", componentType, "Send");
        }
        // The field is cleared before the form is submitted.
        feedbackPagerAdapter.clearTextField(this.position);
        feedbackPagerAdapter.getCallbacks().submitFeedback(feedbackPagerAdapter.getQuestions());
    }
}
