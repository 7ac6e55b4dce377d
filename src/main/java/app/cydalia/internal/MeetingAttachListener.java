/*
 * Waits until a view is attached to a window, unregisters itself, then asks the meeting service
 * for the advisor list, passing the flag given at construction. Results go to MeetingsListConsumer
 * and errors go to a PackHandler of type 2, both bound to the presenter. The subscription joins
 * the presenter's disposables, so the presenter can dispose it together with the others.
 */
package app.cydalia.internal;

import android.view.View;

import app.dispatch.PackHandler;
import io.reactivex.rxjava3.disposables.Disposable;
import app.support.MeetingsListConsumer;
import app.support.ScheduledMeetingPresenter;
import nb.features.support.view.SupportScheduledMeetings;

public final class MeetingAttachListener implements View.OnAttachStateChangeListener {
    public final SupportScheduledMeetings fragment;
    /**
     * Passed unchanged to getAdvisorList.
     */
    public final boolean isMeetingMade;
    public final SupportScheduledMeetings supportMeetings;

    public MeetingAttachListener(SupportScheduledMeetings supportScheduledMeetings, SupportScheduledMeetings supportScheduledMeetings2, boolean z) {
        this.fragment = supportScheduledMeetings;
        this.supportMeetings = supportScheduledMeetings2;
        this.isMeetingMade = z;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Unregistering before the request stops a later re-attach from fetching the list again.
        this.fragment.removeOnAttachStateChangeListener(this);
        int defaultValue = SupportScheduledMeetings.DEFAULT_VALUE;
        ScheduledMeetingPresenter presenter = (ScheduledMeetingPresenter) this.supportMeetings.getPresenter();
        Disposable subscription = presenter.getMeetingService().getAdvisorList(this.isMeetingMade)
                .subscribe(new MeetingsListConsumer<>(presenter), new PackHandler(2, presenter));
        presenter.getDisposables().add(subscription);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
