/*
 * Reacts to the conference connection result for the background meeting service. On Ok it records
 * the start time once, re-arms the timeout and marks the meeting connected. It then refreshes
 * notification and media state, schedules automatic turn-on for test conferences, clears the start
 * reason, and starts a daemon thread that streams the conference's events using the client's token
 * and unexpired cookies. Any other result ends the meeting as a media failure unless it was
 * self-ended.
 */
package app.meeting2;

import app.call.ConferenceClient;
import app.call.ConferenceResult;
import app.call.EventStreamThread;
import app.call.KeepAliveTask;
import di.KoinResolverKt;
import session.MeetingSession;
import okhttp3.Cookie;
import app.model2.Attachment;
import conference.ConferenceType;
import app.model2.PexipConference;
import app.start.StartInfo;
import app.ui.callbacks.ViewHelpers;
import app.ui6.ScreenTracker;

import nb.features.onlinemeeting.OnlineMeetingBackgroundService;

import android.os.Handler;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

public final class RalvoNixListener extends ViewHelpers {
    public final OnlineMeetingBackgroundService service;

    public RalvoNixListener(OnlineMeetingBackgroundService service) {
        super(6);
        this.service = service;
    }

    @Override
    public final void onEvent(ConferenceResult type) {
        StartInfo.StartReason startReason;
        long currentTimeMillis;
        URL temp;
        HashMap headers;
        ConferenceClient client;
        if (type == ConferenceResult.Ok) {
            OnlineMeetingBackgroundService rec = this.service;
            // Only the first successful connect sets the start time. A later one keeps it, so the
            // notification's time stays at the original connect.
            if (rec.startTimeMillis <= 0) {
                long timeMillis = System.currentTimeMillis();
                rec.startTimeMillis = timeMillis;
                rec.notificationBuilder.setWhen(timeMillis);
            }
            Handler handler = rec.timeoutHandler;
            if (handler != null) {
                Runnable runnable = this.service.timeoutRunnable;
                if (runnable != null) {
                    // Removing before posting keeps a single pending timeout, now pushed 180000 ms
                    // into the future.
                    handler.removeCallbacks(runnable);
                    rec.timeoutHandler.postDelayed(runnable, 180000);
                }
            }
            // The tracker is resolved from the container and may be absent.
            ScreenTracker screenTracker = (ScreenTracker) KoinResolverKt.get(ScreenTracker.class);
            if (screenTracker != null) {
                screenTracker.onMeetingConnected();
            }
            this.service.connectionState = Attachment.CONNECTED;
            OnlineMeetingBackgroundService rec2 = this.service;
            rec2.refreshNotification();
            rec2.applyMediaState(rec2.mediaState);
            rec2.notifyStateChanged();
            rec2.hasConnected = true;
            PexipConference pexipConference = rec2.conference;
            // Only TEST conferences switch to automatic turn-on, which runs 3000 ms after connect.
            if (pexipConference != null && ConferenceType.TEST == pexipConference.type) {
                rec2.turnOnMode = OnlineMeetingBackgroundService.TurnOnMode.AUTO_TURN_ON;
                Handler handler2 = rec2.autoTurnOnHandler;
                if (handler2 != null) {
                    Runnable autoTurnOn = rec2.autoTurnOnRunnable;
                    if (autoTurnOn != null) {
                        handler2.removeCallbacks(autoTurnOn);
                        rec2.autoTurnOnHandler.postDelayed(autoTurnOn, 3000);
                    }
                }
            }
            OnlineMeetingBackgroundService rec3 = this.service;
            startReason = StartInfo.StartReason.NONE;
            rec3.setStartReason(startReason);
            client = rec3.client;
            client.getClass();
            // A new keep-alive task replaces the client's previous one; its thread is filled in
            // only after the URL and headers are built.
            KeepAliveTask it = new KeepAliveTask();
            it.thread = null;
            it.client = client;
            client.keepAliveTask_ = it;
            try {
                // The endpoint is the server URL followed by /conferences/<id>/events.
                String spec = it.getServerUrl() + "/conferences/" + client.conferenceId_ + "/events";
                temp = new URL(spec);
            } catch (Exception e) {
                // A malformed URL stops here: the task is already attached to the client, but no
                // thread is started.
                return;
            }
            temp.toString();
            headers = new HashMap();
            headers.put("token", client.getToken());
            headers.put("Accept", "*/*");
            headers.put("User-Agent", "Mozilla/5.0 ( compatible ) ");
            String cookiesString = "";
            // Builds one Cookie header from the cookies whose expiry is still in the future,
            // joined by "; ", for example a=1; b=2. An expired cookie is left out.
            for (Cookie cookie : (HashSet<Cookie>) client.cookieJar_.cookies) {
                currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < cookie.expiresAt()) {
                    if (!cookiesString.isEmpty()) {
                        cookiesString = cookiesString.concat("; ");
                    } else {
                        cookiesString = cookiesString;
                    }
                    cookiesString = cookiesString.concat(cookie.name() + '=' + cookie.value());
                }
            }
            headers.put("Cookie", cookiesString);
            it.thread = new EventStreamThread(it, temp, headers);
            // Runs as a daemon thread, so the stream thread does not keep the process alive.
            it.thread.setDaemon(true);
            it.thread.start();
        } else if (this.service.endReason != MeetingSession.EndReason.SELF_ENDED) {
            this.service.endReason = MeetingSession.EndReason.MEDIA_FAILURE;
            this.service.endMeeting();
        }
    }
}
