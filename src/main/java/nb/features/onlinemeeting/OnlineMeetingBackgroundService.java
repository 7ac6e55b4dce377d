package nb.features.onlinemeeting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.actions.CallbackHandler;
import app.call.ConferenceResult;
import app.tasks.DispatchRunnable;
import app.call.CallVideoRenderer;
import app.call.ConferenceClient;
import app.call.PeerConnectionClient;
import app.common.bus.RxBus;
import app.model2.Attachment;
import app.model2.PexipConference;

import conference.ConferenceType;

import di.KoinResolverKt;

import java.util.ArrayList;

import session.MeetingSession;

import startchat.AgentMessage;

import status.AudioStatus;
import status.MessageStatus;
import status.StreamStatus;

/**
 * Keeps an online (Pexip) meeting alive while its screen is closed: it holds the conference client,
 * the video renderer and the queue of chat messages, shows the ongoing-call notification, and tells
 * the bound meeting screen (through OnlineMeetingSession) what happened with events on the bus.
 */
public final class OnlineMeetingBackgroundService extends Service {

    /** True from the service's creation until it is destroyed. */
    public static boolean isRunning;

    private static final String CHANNEL_ID = "online_meeting";
    private static final int NOTIFICATION_ID = 4711;

    /** What a bound OnlineMeetingSession receives: the running service itself. */
    public static final class LocalBinder extends Binder {
        public final OnlineMeetingBackgroundService service;

        public LocalBinder(OnlineMeetingBackgroundService service) {
            this.service = service;
        }
    }

    /** Sends the message at the head of {@link #messages}; CallbackHandler is the implementation. */
    public interface PendingMessageHandler {
        void sendPendingMessage();
    }

    /** Whether camera and microphone wait for the user, or are turned on once a test call connects. */
    public enum TurnOnMode {
        MANUAL,
        AUTO_TURN_ON
    }

    /** The error shown on the meeting screen; NONE clears it. */
    public enum ErrorType {
        NONE,
        CONNECTION_LOST
    }

    /** A status change posted on {@link #bus}; data is the message or stream URL it is about, or null. */
    public static final class StatusEvent {
        public final Enum<?> status;
        public final Object data;

        public StatusEvent(Enum<?> status, Object data) {
            this.status = status;
            this.data = data;
        }
    }

    /**
     * Receives the bytes of a presentation frame the conference returned; app.tasks.DispatchRunnable
     * kind 1 posts them to the meeting screen while a meeting is running.
     */
    public static final class ServiceCallback implements BytesResultCallback {
        public final OnlineMeetingBackgroundService outer;

        public ServiceCallback(OnlineMeetingBackgroundService outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(ConferenceResult result, byte[] data) {
            new DispatchRunnable(this, result, data, 1).run();
        }
    }

    public final LocalBinder binder = new LocalBinder(this);
    public RxBus bus;
    public ConferenceClient client;
    public PexipConference conference;
    public CallVideoRenderer videoRenderer;
    public String meetingId;
    /** Sessions currently bound; each OnlineMeetingSession adds one when it connects. */
    public int boundClients;
    /** An event that arrived while no screen was registered on the bus; posted on the next bind. */
    public Object pendingEvent;
    /** Events replayed to a newly bound screen while the meeting is connected. */
    public final ArrayList<Object> pendingEvents = new ArrayList<>();
    public Attachment connectionState = Attachment.DISCONNECTED;
    public String streamUrl;
    public String sharedContentUrl;
    /** The last participant/layout update, replayed to a newly bound screen. */
    public Object lastUpdate;
    public MeetingSession.EndReason endReason;
    /** Chat messages waiting to be sent, oldest first; the head is the one being sent. */
    public final ArrayList<AgentMessage> messages = new ArrayList<>();
    public boolean muted;
    /** True while camera and microphone are to stay off; applied again once the call connects. */
    public boolean mediaState;
    /** True when the user muted the microphone, so reattaching the renderers keeps it muted. */
    public boolean mutedByUser;
    public boolean hasConnected;
    public long startTimeMillis;
    public NotificationCompat.Builder notificationBuilder;
    /** Main-thread handler for the connection timeout; timeoutRunnable is set while one is armed. */
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    public Handler autoTurnOnHandler;
    public Runnable autoTurnOnRunnable;
    public TurnOnMode turnOnMode = TurnOnMode.MANUAL;
    private PendingMessageHandler messageSender;
    /** Set when the loudspeaker must stay on, whatever the screen's speaker toggle shows. */
    public boolean isSpeakerLocked;
    /** Set while a speaker change of the screen has not reached the call yet. */
    public boolean isSpeakerChangePending;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        bus = (RxBus) KoinResolverKt.get(RxBus.class);
        timeoutHandler = new Handler(Looper.getMainLooper());
        autoTurnOnHandler = new Handler(Looper.getMainLooper());
        // Test meetings turn camera and microphone on by themselves once connected.
        autoTurnOnRunnable = () -> {
            if (turnOnMode == TurnOnMode.AUTO_TURN_ON && connectionState == Attachment.CONNECTED) {
                setVideoEnabled(true);
                setMuted(false);
            }
        };
        notificationBuilder = buildNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
        if (intent != null && conference == null) {
            conference = intent.getParcelableExtra("EXTRA_MEETING");
            meetingId = intent.getStringExtra("EXTRA_MEETING_ID");
            if (meetingId == null && conference != null) {
                meetingId = conference.getConferenceId();
            }
            if (conference != null && conference.type == ConferenceType.TEST) {
                turnOnMode = TurnOnMode.AUTO_TURN_ON;
            }
            mutedByUser = !intent.getBooleanExtra("EXTRA_MIC_ENABLED", true);
            if (conference != null) {
                join(intent.getStringExtra("EXTRA_DISPLAY_NAME"));
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Joins the conference at its node under the display name: the client asks for a session
     * token, whose outcome goes to the meeting's result listener (connected, or the meeting ends).
     */
    public void join(String displayName) {
        final ConferenceClient conferenceClient = new ConferenceClient();
        conferenceClient.listener = new ServiceRef(this);
        conferenceClient.host_ = conference.getPexipHost();
        conferenceClient.conferenceId_ = conference.getConferenceId();
        conferenceClient.setToken(null);
        conferenceClient.myParticipants_ = new ArrayList<>();
        conferenceClient.turnServers = new ArrayList<>();
        conferenceClient.cookieJar_ = conferenceClient.new CookieStore();
        conferenceClient.http_ = new okhttp3.OkHttpClient.Builder()
                .cookieJar(conferenceClient.cookieJar_)
                .addInterceptor(conferenceClient.new AuthInterceptor())
                .authenticator(conferenceClient.new BasicAuthenticator())
                .build();
        conferenceClient.eventListener_ = new app.meeting2.RalvoNixListener(this);
        client = conferenceClient;
        conferenceClient.requestToken(displayName, conferenceClient.eventListener_);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boundClients = Math.max(0, boundClients - 1);
        // Unregistered while nobody listens, so events are kept as pendingEvent instead.
        if (boundClients == 0 && bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        return true;
    }

    /** A session has bound: the notification no longer needs to bring the screen back. */
    public void onClientBound() {
        refreshNotification();
    }

    public boolean isConnected() {
        return connectionState == Attachment.CONNECTED;
    }

    public boolean isAudioReady() {
        return client != null && client.isReady();
    }

    public PendingMessageHandler getMessageSender() {
        if (messageSender == null) {
            messageSender = new CallbackHandler(0, this);
        }
        return messageSender;
    }

    /** Why the current call was started; the connected call resets it to NONE. */
    public app.start.StartInfo.StartReason startReason = app.start.StartInfo.StartReason.NONE;

    public void setStartReason(app.start.StartInfo.StartReason startReason) {
        this.startReason = startReason;
    }

    public void setConnectionState(Attachment state) {
        connectionState = state;
        notifyStateChanged();
    }

    /** Mutes or unmutes the microphone of the running call. */
    public void setMuted(boolean muted) {
        this.muted = muted;
        final PeerConnectionClient call = client != null ? client.call_ : null;
        if (call != null && call.getLocalAudioTrack() != null) {
            call.getLocalAudioTrack().setEnabled(!muted);
        }
        publishAudioStatus(muted ? AudioStatus.DISCONNECTED : AudioStatus.CONNECTED);
    }

    /** Applies the camera/microphone state: muted keeps both off. */
    public void applyMediaState(boolean muted) {
        final PeerConnectionClient call = client != null ? client.call_ : null;
        if (call != null) {
            call.setVideoMuted(muted);
        }
        setMuted(muted || mutedByUser);
    }

    /** Routes the call's sound to the earpiece ([off]) or to the loudspeaker. */
    public void setSpeakerOff(boolean off) {
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(!off);
    }

    /** Turns the camera of the running call on or off. */
    public void setVideoEnabled(boolean enabled) {
        final PeerConnectionClient call = client != null ? client.call_ : null;
        if (call != null) {
            call.setVideoMuted(!enabled);
        }
    }

    /** Tells the bound screen the current connection state. */
    public void notifyStateChanged() {
        post(new StatusEvent(connectionState, null));
    }

    public void publishCurrentState() {
        notifyStateChanged();
    }

    public void publishError(ErrorType error) {
        post(new StatusEvent(error, null));
    }

    public void publishAudioStatus(AudioStatus status) {
        post(new StatusEvent(status, null));
    }

    public void publishStreamStatus(StreamStatus status, String url) {
        post(new StatusEvent(status, url));
    }

    public void publishMessageStatus(MessageStatus status, AgentMessage message) {
        post(new StatusEvent(status, message));
    }

    public void publishUpdate(Object update) {
        lastUpdate = update;
        if (update != null) {
            post(update);
        }
    }

    /** Shows the content the adviser shares, replayed to a newly bound screen. */
    public void showSharedContent() {
        post(new StatusEvent(StreamStatus.STARTED, sharedContentUrl));
    }

    /** Sets the notification text for the current state and shows it again. */
    public void refreshNotification() {
        final NotificationCompat.Builder builder = notificationBuilder;
        builder.setContentText(getString(isConnected() ? R.string.Online_Meeting_Title : R.string.Online_Meeting_waiting_advisor));
        if (startTimeMillis > 0) {
            builder.setWhen(startTimeMillis).setUsesChronometer(true);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    /** Leaves the call, tells the screen why (endReason) and stops the service. */
    public void endMeeting() {
        final ConferenceClient conferenceClient = client;
        if (conferenceClient != null) {
            conferenceClient.leaveCall();
            conferenceClient.stopThreads();
        }
        connectionState = Attachment.DISCONNECTED;
        post(new StatusEvent(endReason != null ? endReason : MeetingSession.EndReason.SELF_ENDED, meetingId));
        messages.clear();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        autoTurnOnHandler.removeCallbacks(autoTurnOnRunnable);
        if (videoRenderer != null) {
            videoRenderer.release();
        }
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    /** Posts while a screen listens; otherwise keeps the event for the next bind. */
    private void post(Object event) {
        if (bus != null && bus.isRegistered(this)) {
            bus.post(event);
        } else {
            pendingEvent = event;
        }
    }

    private NotificationCompat.Builder buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.Online_Meeting_Title), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification brings the ongoing meeting back.
        final Intent open = new Intent(this, OnlineMeetingActivity.class);
        open.putExtra("EXTRA_MEETING_ONGOING", true);
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.Online_Meeting_Title))
                .setContentText(getString(R.string.Online_Meeting_waiting_advisor))
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL);
    }
}
