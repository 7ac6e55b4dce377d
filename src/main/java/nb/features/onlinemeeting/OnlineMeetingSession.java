/*
 * Connects an app-side meeting handle to a background meeting service by binding to it, and
 * forwards commands to that service while the binding is live. When the connection arrives, the
 * handle counts itself as a bound client and registers the service on its bus. It then has the
 * service republish its state, error, audio, pending events, stream and shared content, and
 * finally tells the listener the service is ready. Every command checks connected and the service
 * reference first; without a connection it does nothing or returns false. Chat messages go into
 * the service's shared messages list, which this class and SendResultCallback drain one message at
 * a time.
 */
package nb.features.onlinemeeting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

import app.actions.CallbackHandler;
import app.altetec.OnlineMeetingService;

import app.call.CallVideoRenderer;
import app.call.ConferenceClient;

import app.common.bus.RxBus;

import app.model2.Attachment;

import app.ui.util.StringUtils;


import meetingui.MeetingController;

import session.MeetingSession;

import startchat.AgentMessage;

import status.AudioStatus;
import status.MessageStatus;
import status.StreamStatus;

import java.util.ArrayList;

import org.webrtc.SurfaceViewRenderer;

public final class OnlineMeetingSession implements MeetingSession, OnlineMeetingService {

    public final Context context;
    // Once bound, replays the service's current state for this client
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(final ComponentName name, final IBinder binder) {
            connected = true;
            // The binder must be the service's LocalBinder, which means the service runs in this
            // process; any other binder type fails this cast.
            final OnlineMeetingBackgroundService service = OnlineMeetingSession.this.service =
                    ((OnlineMeetingBackgroundService.LocalBinder) binder).service;
            service.boundClients++;
            service.onClientBound();
            // The check stops a repeated bind from registering the service on the bus a second
            // time.
            if (!service.bus.isRegistered(service)) {
                service.bus.register(service);
            }
            service.publishCurrentState();
            service.publishError(OnlineMeetingBackgroundService.ErrorType.NONE);
            final ConferenceClient client = service.client;
            // A null client counts as disconnected audio, and so does a muted one.
            service.publishAudioStatus(client != null && !client.isMuted() ? AudioStatus.CONNECTED : AudioStatus.DISCONNECTED);
            if (service.pendingEvent != null) {
                RxBus rxBus = service.bus;
                // The single pending event is posted and cleared only when the bus exists and
                // holds the service; otherwise it is kept for a later bind.
                if (rxBus != null && rxBus.isRegistered(service)) {
                    service.bus.post(service.pendingEvent);
                    service.pendingEvent = null;
                }
            }
            // Queued events and the last update are replayed only once the connection state is
            // CONNECTED. The pendingEvents list is not cleared here, so each later bind posts all
            // of them again.
            if (service.connectionState == Attachment.CONNECTED && service.bus.isRegistered(service)) {
                for (final Object data : service.pendingEvents) {
                    service.bus.post(data);
                }

                final ConferenceClient client2 = service.client;
                // Stream status and shared content are replayed only while the client has an
                // active call and the matching URL is non-empty.
                if (client2 != null && client2.call_ != null) {
                    if (!StringUtils.isNullOrEmpty(service.streamUrl)) {
                        service.publishStreamStatus(StreamStatus.STARTED, service.streamUrl);
                    }
                    if (!StringUtils.isNullOrEmpty(service.sharedContentUrl)) {
                        service.showSharedContent();
                    }
                }
                service.publishUpdate(service.lastUpdate);
            }
            // The field is read once into a local, so the null check and the call see the same
            // listener.
            final MeetingController.Listener listener = OnlineMeetingSession.this.listener;
            if (listener != null) {
                listener.onServiceReady();
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            // Android calls this when the service's connection is lost, but the binding remains,
            // so bound stays true and stop can still unbind.
            connected = false;
            service = null;
        }
    };
    public MeetingController.Listener listener;
    public OnlineMeetingBackgroundService service;
    public boolean connected;
    private boolean bound;

    public OnlineMeetingSession(final Context context) {
        this.context = context;
    }

    @Override
    public final void setListener(final MeetingController.Listener listener) {
        this.listener = listener;
        bindService();
    }

    @Override
    public final boolean isActive() {
        // The service's static running flag, so this is true even before this handle has bound.
        return OnlineMeetingBackgroundService.isRunning;
    }

    /** The app's meeting service is this session: a meeting is ongoing while its service runs. */
    @Override
    public final boolean isMeetingOngoing() {
        return isActive();
    }

    /** Another session (a chat) takes over: the running meeting ends, then the caller goes on. */
    @Override
    public final void execute(final OnlineMeetingService.Callback callback) {
        // Ends the meeting with the switch-session reason. onStop follows at once, without waiting
        // for the meeting to finish, and it still runs when nothing was connected.
        endCall(true);
        callback.onStop();
    }

    @Override
    public final void endCall(final boolean switchSession) {
        if (connected && service != null) {
            // The reason is stored before endMeeting is called, so it is already set while the
            // meeting ends.
            service.endReason = switchSession ? MeetingSession.EndReason.SWITCH_SESSION : MeetingSession.EndReason.SELF_ENDED;
            service.endMeeting();
        }
    }

    public final void enqueueMessage(final AgentMessage message) {
        if (connected && service != null) {
            final OnlineMeetingBackgroundService service = this.service;
            final ArrayList list = service.messages;
            list.add(message);
            service.publishMessageStatus(MessageStatus.QUEUED_MESSAGE, message);
            // Sending starts only when this message made the list non-empty. For example, with two
            // quick messages the first one sends, the second waits, and SendResultCallback sends
            // it after the first result.
            if (list.size() == 1) {
                ((CallbackHandler) service.getMessageSender()).sendPendingMessage();
            }
        }
    }

    public final void attachRenderers(final SurfaceViewRenderer remoteRenderer, final SurfaceViewRenderer localRenderer) {
        if (connected && service != null && connected) {
            final OnlineMeetingBackgroundService service = this.service;
            // Unmutes only when audio is ready, a call exists and the user did not mute, so a
            // user's mute survives reattaching the renderers.
            if (service.isAudioReady() && service.client.call_ != null && !service.mutedByUser) {
                service.setMuted(false);
            }
            final CallVideoRenderer callVideoRenderer = service.videoRenderer;
            if (callVideoRenderer != null) {
                callVideoRenderer.attachRenderers(remoteRenderer, localRenderer);
            }
        }
    }

    /**
     * Picks up a meeting that is still running in the service (the screen was closed meanwhile):
     * binds to it again, and the bind replays its state.
     */
    public final void resumeCall() {
        bindService();
    }

    public final boolean isSpeakerphoneOn() {
        if (connected && service != null) {
            // The string "audio" is Context.AUDIO_SERVICE. The value is the system's current
            // speakerphone state.
            return ((AudioManager) service.getApplicationContext().getSystemService("audio")).isSpeakerphoneOn();
        }
        return false;
    }

    public final void bindService() {
        if (!connected && service == null) {
            // Flags of 0 omit BIND_AUTO_CREATE, so this bind does not create the service; the
            // connection arrives only when the service is already running or is started.
            context.bindService(
                    new Intent(context, OnlineMeetingBackgroundService.class),
                    serviceConnection, 0);
            // Marks that stop owes an unbind, even while the connection is still pending.
            bound = true;
        }
    }

    @Override
    public final void stop() {
        // Unbinds any binding made here, pending or established. Clearing the listener stops
        // further onServiceReady calls.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
            // unbindService does not trigger onServiceDisconnected, so the connection state is
            // cleared here by hand.
            connected = false;
            service = null;
            listener = null;
        }
    }
}
