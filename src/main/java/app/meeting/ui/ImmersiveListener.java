package app.meeting.ui;

import android.view.View;

/**
 * System UI visibility flags listener.
 */
public final class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final OnlineMeetingFragment host;

    public ImmersiveListener(OnlineMeetingFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        OnlineMeetingFragment fragment = this.host;
        // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN
        if ((flags & 4) == 0) {
            // Fullscreen flag was cleared; in landscape the system UI is hidden again.
            if (fragment.isLandscape()) {
                fragment.enterImmersiveMode();
            }
        }
    }
}
