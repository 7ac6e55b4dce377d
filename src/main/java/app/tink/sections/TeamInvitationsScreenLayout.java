package app.tink.sections;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccStatus;
import androidx.viewbinding.ViewBinding;

/**
 * View bindings of the small wearables layouts.
 */
public final class TeamInvitationsScreenLayout {
    private TeamInvitationsScreenLayout() {
    }

    /**
     * cards_wearables_widget: the FrameLayout root, which is also the view shown or hidden with
     * the pending count, and the status card inside it.
     */
    public static final class WearablesWidget implements ViewBinding {
        @NonNull
        public final FrameLayout rootView;
        @NonNull
        public final NccStatus status;
        @NonNull
        public final FrameLayout pendingCountView;

        public WearablesWidget(@NonNull FrameLayout rootView, @NonNull NccStatus status,
                @NonNull FrameLayout pendingCountView) {
            this.rootView = rootView;
            this.status = status;
            this.pendingCountView = pendingCountView;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }
    }
}
