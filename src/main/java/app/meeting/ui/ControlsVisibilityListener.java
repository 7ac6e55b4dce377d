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
        // Locked controls ignore system UI changes in both directions.
        if (fullscreen == 0 && !fragment.isControlsLocked()) {
            OnlineMeetingActivity.ControlsState state = fragment.controlsState;
            // Leaving fullscreen shows controls only from SHOWN or DEFAULT; other states are left
            // as they are.
            if (state == OnlineMeetingActivity.ControlsState.SHOWN || state == OnlineMeetingActivity.ControlsState.DEFAULT) {
                fragment.showControls();
            }
        } else if (fullscreen != 0 && !fragment.isControlsLocked()) {
            // Entering fullscreen hides any unlocked controls, whatever their state.
            fragment.hideControls();
        }
    }
}
