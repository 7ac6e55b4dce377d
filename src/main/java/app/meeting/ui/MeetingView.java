/*
 * Contract for the meeting screen: the meeting presenter reaches it through its view reference and
 * calls it to drive loading and connection state, media toggles, chat, presentation and notices.
 * Nearly all members are abstract. The two defaults build on them: onConnected calls showContent,
 * and refreshImage redraws whatever getPresentationView returns.
 */
package app.meeting.ui;

import mvp.BaseView;
import nb.features.onlinemeeting.view.PresentationPhotoView;
import org.webrtc.SurfaceViewRenderer;
import meeting.ConnectionQualityAction;
import meeting.MeetingPresenter;
import startchat.AgentMessage;
import textchat.items.ChatEvent;

public interface MeetingView extends BaseView {

    /**
     * ComposerSendAction calls this only after getMessageText returned non-blank text. It runs
     * before the message reaches the presenter's sink.
     */
    void clearComposer();

    void dismissDialog();

    void finishCall();

    /**
     * May return null; refreshImage checks for null before calling invalidate.
     */
    PresentationPhotoView getPresentationView();

    SurfaceViewRenderer getLocalRenderer();

    SurfaceViewRenderer getRemoteRenderer();

    /**
     * ComposerSendAction calls trim on the result without a null check, so implementations must
     * return a string, even an empty one, and never null.
     */
    String getMessageText();

    void hideChat();

    void hideLoading();

    void hideSettings();

    void reconnect();

    void resetView();

    void setCameraEnabled(boolean enabled);

    void setConnectionQuality(ConnectionQualityAction retry);

    void setElapsedTime(long elapsedTime);

    void setLayoutMode(int layoutMode);

    void setMicMuted(boolean muted);

    void setMuted(boolean muted);

    void setRecording(boolean recording);

    void setSize(int width, int height);

    void setSpeakerOn(boolean on);

    void setStateListener(MeetingPresenter.ConnectionQuality quality);

    void setTitle(String title);

    /** Sets the title from a string resource, used while the conference has no display name. */
    void setTitleRes(int titleRes);

    void setUnreadCount(int count);

    void setVideoEnabled(boolean enabled);

    void showAccessDenied();

    void showAlert(String title, String message);

    void showChat();

    void showControls();

    void showLayoutPicker();

    void showLoading();

    void showNotice(String message, boolean isWarning);

    void startPresentation();

    void openChat();

    void showBadConnectionWarning();

    boolean onBackPress();

    void setSpeakerChecked(boolean checked);

    void showVideo();

    void hideVideo();

    void showChatItem(ChatEvent item);

    void addChatItem(ChatEvent item);

    void addMessage(AgentMessage message);

    void showChatNotification();

    void onPresentationShared();

    void showPresentationProgress();

    void exitPresentationFullscreen();

    void showReconnecting();

    void showSnackbar(int messageRes);

    void setSpeakerToggleEnabled(boolean enabled);

    void showProgress();

    void showContent();

    void updateControls(boolean micOn, boolean cameraOn, boolean screenShareOn, boolean isHandRaised);

    /** The call connected: the meeting content replaces the loading state. */
    default void onConnected() {
        showContent();
    }

    /** A new presentation frame was set: the presentation view is redrawn. */
    default void refreshImage() {
        PresentationPhotoView presentationView = getPresentationView();
        if (presentationView != null) {
            presentationView.invalidate();
        }
    }
}
