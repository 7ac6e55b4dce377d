package app.meeting;

import app.common.bus.RxBus;
import app.common.bus.Subscribe;

import app.events.AgreementSwitchedEvent;
import app.events.HomeScreenGoneEvent;
import app.events.HomeScreenShownEvent;
import app.events.LogoutEvent;
import app.events.MwaContentShownEvent;

import app.reactive.MultiCallbackHelper;

import androidx.fragment.app.FragmentActivity;

import nb.features.onlinemeeting.OnlineMeetingBackgroundService;

import meetings.contract.CardActionHandler;

/**
 * Prompts for the earliest online joinable meeting, at most once until logout or an agreement
 * switch clears pending.
 */
public final class MeetingPromptController {
    public final CardActionHandler eventBus;
    public final RxBus lifecycleOwner;
    public final PromptCallback lock = new PromptCallback();
    public boolean pending;
    public FragmentActivity activity;
    // The fetch in flight, or null before the first; d() turns true once its result or error arrived.
    public M8.g_2 fetch;

    // Lets the result handler reach the controller that owns this callback
    public final class PromptCallback {
        MeetingPromptController getController() {
            return MeetingPromptController.this;
        }
    }

    public MeetingPromptController(RxBus lifecycleOwner, CardActionHandler cardActionHandler) {
        this.eventBus = cardActionHandler;
        this.lifecycleOwner = lifecycleOwner;
        // Registration happens in the constructor, so the handlers receive events as soon as the
        // object exists.
        lifecycleOwner.register(this);
    }

    public final void showMeetingsIfNeeded(final FragmentActivity activity) {
        // Skips the fetch when the activity is null, a prompt is pending, a fetch is in flight, or the online meeting
        // service is running.
        if (activity != null && !pending && (fetch == null || fetch.d()) && !OnlineMeetingBackgroundService.isRunning) {
            // Stored before the fetch; the result handler reads it later, and by then it may be
            // null.
            this.activity = activity;
            this.fetch = this.eventBus.getPrebookedMeetingsOfToday().l(new MeetingResultHandler(0, this, this.lock), new MultiCallbackHelper());
        }
    }

    @Subscribe
    public void onAgreementSwitched(final AgreementSwitchedEvent event) {
        this.pending = false;
    }

    @Subscribe
    public void onHomeScreenGone(final HomeScreenGoneEvent event) {
        // Dropping the activity keeps a late response from opening a dialog on a screen that is
        // gone.
        this.activity = null;
    }

    @Subscribe
    public void onActivityResumed(final HomeScreenShownEvent event) {
        this.showMeetingsIfNeeded(event.getCurrentActivity());
    }

    @Subscribe
    public void onSessionReset(final LogoutEvent event) {
        this.pending = false;
    }

    @Subscribe
    public void onActivityForegrounded(final MwaContentShownEvent event) {
        this.showMeetingsIfNeeded(event.getCurrentActivity());
    }
}
