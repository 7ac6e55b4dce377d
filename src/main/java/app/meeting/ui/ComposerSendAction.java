/*
 * Send handler for the meeting composer. On send it reaches the presenter's attached view and
 * reads the composer text. If that text has a non-whitespace character, it wraps the text in an
 * AgentMessage, clears the composer and then hands the message to the presenter's messageSink.
 */
package app.meeting.ui;

import java.lang.ref.Reference;

import mvp.BaseView;
import nb.features.assistant_common.messages.view.MessageComposer;
import meeting.MeetingPresenter;
import startchat.AgentMessage;

/**
 * Message composer send listener.
 */
public final class ComposerSendAction extends MessageComposer.ComposerListenerAdapter {
    public final OnlineMeetingFragment fragment;

    public ComposerSendAction(OnlineMeetingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend() {
        MeetingPresenter presenter = (MeetingPresenter) this.fragment.getPresenter();
        Reference viewReference = presenter.viewRef;
        BaseView view;
        // With no view reference, or one whose view has been collected, the send does nothing.
        if (viewReference == null) {
            view = null;
        } else {
            view = (BaseView) viewReference.get();
        }
        if (view != null) {
            MeetingView meetingView = (MeetingView) view;
            String text = meetingView.getMessageText();
            // Whitespace-only text is dropped and the composer is left as it is. The message keeps
            // the untrimmed text.
            if (!text.trim().isEmpty()) {
                AgentMessage message = new AgentMessage(text);
                meetingView.clearComposer();
                presenter.messageSink.accept(message);
            }
        }
    }
}
