package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ShimmerLoadingBinding;

/**
 * View binding of layout/insights_cytezo_content.xml, written by hand (no view-binding generator
 * runs in this build). InsightsPanelHolder looks the views up and builds it.
 */
public final class InsightsPanelBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView errorLabel;
    public final FrameLayout content;
    public final LinearLayout error;
    public final View errorIcon;
    public final ShimmerLoadingBinding loadingShimmer;

    public InsightsPanelBinding(FrameLayout rootView, TextView errorLabel, FrameLayout content, LinearLayout error,
            View errorIcon, ShimmerLoadingBinding loadingShimmer) {
        this.rootView = rootView;
        this.errorLabel = errorLabel;
        this.content = content;
        this.error = error;
        this.errorIcon = errorIcon;
        this.loadingShimmer = loadingShimmer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
