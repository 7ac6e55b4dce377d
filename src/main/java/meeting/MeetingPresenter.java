package meeting;

import app.common.bus.RxBus;
import app.common.bus.Subscribe;
import app.model2.Attachment;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import nb.features.onlinemeeting.OnlineMeetingBackgroundService;
import session.MeetingSession;
import status.MessageStatus;
import app.meeting.ui.MeetingView;
import app.model2.MeetingInfo;
import app.model2.PexipConference;
import app.ui.util.StringUtils;
import app.user2.UserRepository;
import android.graphics.Bitmap;
import android.os.Handler;
import customer.User;
import faq.model.common.uitoolkit.R;
import F8.n_2;
import java.util.function.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.lang.ref.Reference;
import meetings.contract.CardActionHandler;
import meetingui.MeetingController;
import mvp.BaseView;
import mvp.ViewEventBus;
import nb.features.onlinemeeting.OnlineMeetingSession;
import startchat.AgentMessage;

/**
 * Presenter of the online (Pexip) meeting screen: finds the conference to join (given, or looked
 * up by meeting id), picks the customer's display name, binds the meeting session and ends it.
 * Views get their work through {@link #updateView}; the consumers in this package call back into
 * {@link #joinConference}.
 */
public final class MeetingPresenter extends ViewEventBus<MeetingView> {

    /** What the meeting screen is showing. */
    public enum PresenterState {
        MEETING,
        CHAT
    }

    /** Quality of the media connection, as the screen shows it. */
    public enum ConnectionQuality {
        GOOD,
        POOR,
        BAD
    }

    /** Looks up the signed-in customer, whose name is used when none was given for the join. */
    public static final class CustomerUseCase {
        public final UserRepository userRepository;

        public CustomerUseCase(UserRepository userRepository) {
            this.userRepository = userRepository;
        }

        public n_2<User> execute() {
            return userRepository.observeUser();
        }
    }

    public final OnlineMeetingSession session;
    public final CardActionHandler meetingService;
    public final CustomerUseCase useCase;
    public final RxBus eventBus;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Chat messages typed in the meeting go to the meeting session's send queue. */
    public final Consumer<AgentMessage> messageSink;

    /** The attached view, held weakly; null while none is attached. */
    public Reference<MeetingView> viewRef;

    /** The conference being joined or in progress; null until one is known. */
    public PexipConference conference;
    public boolean isDeepLink;
    public PresenterState state = PresenterState.MEETING;

    /** The last presentation frame shared by the adviser, kept to show again after recreation. */
    public Bitmap presentationBitmap;
    /** Pending retry while no presentation frame has arrived yet; null when none. */
    public Handler frameHandler;
    public boolean presentationPending;
    public boolean renderersAttached;
    public boolean resetPending;

    public boolean tooltipEnabled;
    public boolean tooltipShown;
    public boolean settingsHidden;

    /** The last join's arguments, so that {@link #refresh} can run it again. */
    public String meetingId;
    public String displayName;
    public boolean micEnabled;
    public boolean cameraEnabled;

    public MeetingPresenter(OnlineMeetingSession session, CardActionHandler meetingService,
                            UserRepository userRepository, RxBus eventBus) {
        this.session = session;
        this.messageSink = session::enqueueMessage;
        this.meetingService = meetingService;
        this.useCase = new CustomerUseCase(userRepository);
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(MeetingView view) {
        super.attachView(view);
        viewRef = viewReference;
    }

    @Override
    public void detachView() {
        super.detachView();
        viewRef = null;
    }

    @Override
    public void destroy() {
        disposables.clear();
        super.destroy();
    }

    /** The attached view, or null when none is attached or it is gone. */
    public MeetingView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /** The meeting handed to the screen, and whether it came from a deep link. */
    public void setMeeting(PexipConference conference, boolean isDeepLink) {
        this.conference = conference;
        this.isDeepLink = isDeepLink;
    }

    /** Joins a meeting known in full; without a display name the customer's name is looked up. */
    public void joinWithMeeting(PexipConference meeting, String displayName, boolean micEnabled, boolean cameraEnabled) {
        meetingId = null;
        if (StringUtils.isNullOrBlank(displayName)) {
            disposables.add(useCase.execute().l(
                    new SubjectAcceptConsumer(this, meeting, micEnabled, cameraEnabled),
                    new ErrorConsumer(this, meeting, displayName, micEnabled, cameraEnabled)));
        } else {
            joinConference(meeting, displayName, micEnabled, cameraEnabled);
        }
    }

    /**
     * Fetches the joinable conference of a booked meeting, then joins it. A failed fetch gives the
     * view a retry that runs this again.
     */
    public void joinWithId(String meetingId, String displayName, boolean micEnabled, boolean cameraEnabled) {
        this.meetingId = meetingId;
        this.displayName = displayName;
        this.micEnabled = micEnabled;
        this.cameraEnabled = cameraEnabled;
        n_2<MeetingInfo> info = (n_2<MeetingInfo>) meetingService.getJoinableMeetingInfo(meetingId);
        disposables.add(info.j(MeetingInfo::getPexipInfo).l(
                new ScheduledConsumer(this, displayName, micEnabled, cameraEnabled),
                new ErrorReloadConsumer(this, meetingId, displayName, micEnabled, cameraEnabled)));
    }

    /**
     * Joins the conference under the display name with the given starting mic and camera: the
     * controls stay disabled until the meeting session's service is ready.
     */
    public void joinConference(PexipConference conference, String displayName, boolean micEnabled, boolean cameraEnabled) {
        this.conference = conference;
        this.displayName = displayName;
        this.micEnabled = micEnabled;
        this.cameraEnabled = cameraEnabled;
        updateView(view -> ((MeetingView) view).hideLoading());
        eventBus.register(this);
        // The meeting service holds the conference: it is started with the conference and the name
        // to join under, then bound.
        Intent intent = new Intent(session.context, OnlineMeetingBackgroundService.class);
        intent.putExtra("EXTRA_MEETING", conference);
        intent.putExtra("EXTRA_MEETING_ID", meetingId != null ? meetingId : conference.getConferenceId());
        intent.putExtra("EXTRA_DISPLAY_NAME", displayName);
        intent.putExtra("EXTRA_MIC_ENABLED", micEnabled);
        ContextCompat.startForegroundService(session.context, intent);
        session.setListener(new SessionListener(this));
    }

    /**
     * With no meeting to join, shows the connecting state (when asked) and waits for the meeting
     * session's service to be ready.
     */
    public void startWaiting(boolean showConnecting) {
        if (showConnecting) {
            updateView(view -> ((MeetingView) view).hideChat());
        }
        eventBus.register(this);
        session.setListener(new SessionListener(this));
    }

    /** Reattaches to a meeting that is still running: binds the meeting session again. */
    public void resumeMeeting() {
        eventBus.register(this);
        session.setListener(new SessionListener(this));
    }

    /** Runs the last join again: by meeting id when it was looked up, else with the known conference. */
    public void refresh() {
        if (meetingId != null) {
            joinWithId(meetingId, displayName, micEnabled, cameraEnabled);
        } else if (conference != null) {
            joinWithMeeting(conference, displayName, micEnabled, cameraEnabled);
        }
    }

    /**
     * Back closes the meeting chat when it is open; otherwise it asks to confirm leaving the
     * meeting, as the end-call button does. Back is always consumed while a view is attached.
     */
    public boolean handleBack() {
        MeetingView view = getView();
        if (view == null) {
            return false;
        }
        if (state == PresenterState.CHAT) {
            view.dismissDialog();
            state = PresenterState.MEETING;
        } else {
            view.setUnreadCount(R.string.VideoAudioChat_Quit);
        }
        return true;
    }

    /** Ends the call and finishes the screen; with feedback, the feedback form follows. */
    public void endMeeting(boolean showFeedback) {
        session.endCall(false);
        updateView(new FeedbackCallback(this, showFeedback));
    }

    /**
     * What the meeting service tells the screen: connected (the controls come on), the chat
     * message queued (shown in the chat) and sent or failed (its item redrawn), and the meeting
     * ended by the conference (the screen closes, with the feedback form).
     */
    @Subscribe
    public void onStatusEvent(OnlineMeetingBackgroundService.StatusEvent event) {
        MeetingView view = getView();
        if (view == null) {
            return;
        }
        Object status = event.status;
        if (status == Attachment.CONNECTED) {
            OnlineMeetingBackgroundService service = session.service;
            view.updateControls(service != null ? !service.muted : micEnabled, cameraEnabled, session.isSpeakerphoneOn(), true);
        } else if (status == MessageStatus.QUEUED_MESSAGE) {
            view.addMessage((AgentMessage) event.data);
        } else if (status == MessageStatus.SENT_MESSAGE || status == MessageStatus.SEND_ERROR) {
            view.showAccessDenied();
        } else if (status == MeetingSession.EndReason.FORCED_OUT || status == MeetingSession.EndReason.MEDIA_FAILURE) {
            updateView(new FeedbackCallback(this, true));
        }
    }

    /**
     * A chat message from the adviser, which the meeting service passes on: shown in the meeting
     * chat, with the unread dot while the chat is not open.
     */
    @Subscribe
    public void onAgentMessage(AgentMessage message) {
        MeetingView view = getView();
        if (view == null) {
            return;
        }
        view.showChatItem(new textchat.items.OnlineMeetingAgentMessageItem(message));
        if (state != PresenterState.CHAT) {
            view.showChatNotification();
        }
    }

    /**
     * Once the meeting session's service is bound and ready, the view shows the remote video again
     * (unless a presentation covers it).
     */
    static final class SessionListener implements MeetingController.Listener {
        final MeetingPresenter presenter;

        SessionListener(MeetingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onServiceReady() {
            presenter.updateView((BaseView view) -> ((MeetingView) view).resetView());
        }
    }
}
