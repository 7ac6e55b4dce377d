package app.meeting.ui;

import mvp.BaseView;
import nb.features.onlinemeeting.view.PresentationPhotoView;
import org.webrtc.SurfaceViewRenderer;
import meeting.ConnectionQualityAction;
import meeting.MeetingPresenter;
import startchat.AgentMessage;
import textchat.items.ChatEvent;

/**
 * View contract driven by the meeting presenter; ComposerSendAction also calls it.
 */
public interface MeetingView extends BaseView {

    void clearComposer();

    void dismiss();

    void dismissDialog();

    void finishCall();

    PresentationPhotoView getPresentationView();

    SurfaceViewRenderer getLocalRenderer();

    SurfaceViewRenderer getRemoteRenderer();

    /**
     * ComposerSendAction calls trim on this result, so it must not return null.
     */
    String getMessageText();

    void hideChat();

    void hideKeyboard();

    void hideLoading();

    void hidePresentation();

    void hideSettings();

    void hideToolbar();

    void onLeave();

    void reconnect();

    void refreshView();

    void resetView();

    void setCameraEnabled(boolean enabled);

    void setConnectionQuality(ConnectionQualityAction retry);

    void setElapsedTime(long elapsedTime);

    void setHandRaised(boolean raised);

    void setLayoutMode(int layoutMode);

    void setMembers(ChatEvent members);

    void setMicMuted(boolean muted);

    void setMuted(boolean muted);

    void setParticipants(ChatEvent items);

    void setProgress(int progress);

    void setRecording(boolean recording);

    void setScreenShare(boolean active);

    void setSize(int width, int height);

    void setSpeakerOn(boolean on);

    void setStateListener(MeetingPresenter.ConnectionQuality quality);

    void setTitle(String title);

    void setUnreadCount(int count);

    void setVideoEnabled(boolean enabled);

    void showAccessDenied();

    void showAlert(String title, String message);

    void showChat();

    void showControls();

    void showEndDialog();

    void showLayoutPicker();

    void showLoading();

    void showMessage(AgentMessage message);

    void showNotice(String message, boolean isWarning);

    void showParticipants();

    void showRecordingBanner();

    void showSettings();

    void showTooltip();

    void startPresentation();

    /**
     * Sets all four control states in one call, unlike the single-flag setters above.
     */
    void updateControls(boolean micOn, boolean cameraOn, boolean screenShareOn, boolean isHandRaised);
}
