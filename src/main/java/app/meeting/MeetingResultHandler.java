/*
 * Callback that takes one object and branches on kind. In kind 0, a Retrofit response of prebooked
 * meetings is reduced to a joinable count and the earliest-starting online meeting. It may post
 * the count on the controller's RxBus, then opens MeetingPromptDialog on the controller's current
 * activity and marks a prompt as pending. In every other kind, a download failure is shown on an
 * attachment view and logged.
 */
package app.meeting;

import app.analytics2.Analytics;

import app.functions.TextUtilsKt;

import telrarix.MeetingPromptDialog;

import jalnevik.validation.AttachmentPresenter;

import app.filters.MessageListView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.time.LocalDateTime;
import java.util.List;

import faq.model.common.uitoolkit.R;

import app.prebooking.PreBookedMeetingDetails;
import app.prebooking.PreBookedMeetingDetailsEnvelope;

import app.ralvonix.OnlineJoinableMeetingsCountEvent;

import nb.common.format.DateFormatter;

import nb.features.support.view.SupportScheduledMeetings;

public final class MeetingResultHandler implements I8.e_2 {
    /**
     * Picks the branch in accept: 0 handles a meetings response, and any other value handles an
     * attachment download error.
     */
    public final int kind;
    /**
     * Cast according to kind: a MeetingPromptController for 0, otherwise an AttachmentPresenter; a
     * mismatch throws ClassCastException in accept.
     */
    public final Object target;
    /**
     * Read only in kind 0, where it must be the controller's PromptCallback.
     */
    public final Object payload;

    public MeetingResultHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    // The API emits Retrofit's Response.
                    retrofit2.Response response = (retrofit2.Response) o;
                    MeetingPromptController controller = (MeetingPromptController) target;
                    Object body;
                    List<PreBookedMeetingDetails> meetings;
                    // Meetings are read only when response.raw().isSuccessful() holds and a body is present;
                    // otherwise nothing is shown.
                    if (response.raw().isSuccessful() && (body = response.body()) != null) {
                        meetings = ((PreBookedMeetingDetailsEnvelope) body).getMeetings();
                    } else {
                        meetings = null;
                    }
                    MeetingPromptController.PromptCallback callback = (MeetingPromptController.PromptCallback) payload;
                    // A null or empty list falls through to the return, so no event is posted and
                    // no dialog is shown.
                    if (meetings != null && meetings.size() > 0) {
                        // Count the online joinable meetings and pick the one starting first
                        int joinableCount = 0;
                        LocalDateTime earliestStart = null;
                        // Stays -1 when no online joinable meeting has a non-null start time, and
                        // that skips both the count event and the dialog.
                        int meetingId = -1;
                        for (PreBookedMeetingDetails meeting : meetings) {
                            if (meeting.getOnline() && SupportScheduledMeetings.isJoinable(meeting)) {
                                joinableCount++;
                                LocalDateTime start = meeting.getMeetingStartTime();
                                // Strict isBefore keeps the first one seen on ties: with two
                                // joinable meetings starting at the same instant, the one earlier
                                // in the list is picked. A meeting with a null start still adds to
                                // joinableCount but is never picked.
                                if (start != null && (earliestStart == null || start.isBefore(earliestStart))) {
                                    meetingId = meeting.getMeetingId();
                                    earliestStart = start;
                                }
                            }
                        }
                        if (meetingId != -1) {
                            // The count event depends on TextUtilsKt.isEnabled(); the dialog below
                            // does not.
                            if (TextUtilsKt.isEnabled()) {
                                OnlineJoinableMeetingsCountEvent event = new OnlineJoinableMeetingsCountEvent(joinableCount);
                                controller.lifecycleOwner.post(event);
                            }
                            String startTime = DateFormatter.Companion.getInstance().formatDateTime(earliestStart);
                            // The activity is read only now, after the response arrives; if
                            // HomeScreenGoneEvent cleared it to null meanwhile, no dialog is shown
                            // and pending is left unchanged.
                            MeetingPromptController owner = callback.getController();
                            FragmentActivity current = owner.activity;
                            if (current != null) {
                                // While pending is true, showMeetingsIfNeeded starts no new fetch;
                                // an agreement switch or a logout clears it.
                                owner.pending = true;
                                // The cast requires an AppCompatActivity; any other
                                // FragmentActivity throws ClassCastException here.
                                FragmentActivity activity = (AppCompatActivity) current;
                                MeetingPromptDialog dialog = new MeetingPromptDialog();
                                Bundle bundle = new Bundle();
                                // The formatted start and the picked meeting id reach the dialog
                                // as arguments under these two keys.
                                bundle.putString("meeting_start_time", startTime);
                                bundle.putInt("meeting_id", meetingId);
                                dialog.setArguments(bundle);
                                dialog.show(activity.getSupportFragmentManager(), null);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Default branch: o must be a Throwable, and the presenter's view must be a
                    // MessageListView; payload is not read.
                    Throwable error = (Throwable) o;
                    AttachmentPresenter presenter = (AttachmentPresenter) target;
                    ((MessageListView) presenter.getView()).setDownloadProgress(1.0);
                    ((MessageListView) presenter.getView()).showError(R.string.MyMessages_Attachment_DownloadFail, null);
                    // Progress is set to complete and the error is shown before the throwable is
                    // logged with a fixed category and message.
                    Analytics.logError("conversation_error", "failed to download attachment", error);
                    return;
                }
        }
    }
}
