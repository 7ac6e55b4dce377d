/*
 * Shows or hides the meeting fragment's controls when the system UI fullscreen flag changes, using
 * the fragment's animation duration. It does this only while the chat is hidden.
 */
package app.meeting.ui;

import android.view.View;

import nb.features.onlinemeeting.OnlineMeetingActivity;

/**
 * Controls visibility listener.
 */
public final class ControlsVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final OnlineMeetingFragment host;

    public ControlsVisibilityListener(OnlineMeetingFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN
        int fullscreen = flags & 4;
        OnlineMeetingFragment fragment = this.host;
        // While the chat is shown, system UI changes leave the controls alone in both directions.
        if (fullscreen == 0 && !fragment.getShowingChat()) {
            // With fullscreen cleared, the controls come back only when the view state is SHOWN or
            // DEFAULT. Any other state leaves them hidden.
            OnlineMeetingActivity.ViewState state = fragment.getViewState();
            if (state == OnlineMeetingActivity.ViewState.SHOWN || state == OnlineMeetingActivity.ViewState.DEFAULT) {
                fragment.showControls(fragment.getAnimationDuration());
            }
        } else if (fullscreen != 0 && !fragment.getShowingChat()) {
            // Fullscreen being set always hides the controls with animation, whatever the view
            // state.
            fragment.hideControlsAnimated(fragment.getAnimationDuration());
        }
    }
}
