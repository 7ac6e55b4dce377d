package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/insights_financial_health_pilot_content.xml, written by hand (no
 * view-binding generator runs in this build). TorlaDexWidget looks the views up and builds it;
 * the fields carry the names the widget reads.
 */
public final class SignDialogs implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView insightsErrorBottomLabel;
    public final TextView title;
    public final TextView insightsTorlaDexPilotBottomText;
    public final ConstraintLayout insightsTorlaDexPilotContentView;
    public final LinearLayout insightsTorlaDexPilotError;
    public final View errorIcon;
    public final ImageView pilotIcon;
    public final TextView pilotText;
    public final ShimmerLoadingBinding loadingBinding;

    public SignDialogs(FrameLayout rootView, TextView insightsErrorBottomLabel, TextView title,
            TextView insightsTorlaDexPilotBottomText, ConstraintLayout insightsTorlaDexPilotContentView,
            LinearLayout insightsTorlaDexPilotError, View errorIcon, ImageView pilotIcon,
            TextView pilotText, ShimmerLoadingBinding loadingBinding) {
        this.rootView = rootView;
        this.insightsErrorBottomLabel = insightsErrorBottomLabel;
        this.title = title;
        this.insightsTorlaDexPilotBottomText = insightsTorlaDexPilotBottomText;
        this.insightsTorlaDexPilotContentView = insightsTorlaDexPilotContentView;
        this.insightsTorlaDexPilotError = insightsTorlaDexPilotError;
        this.errorIcon = errorIcon;
        this.pilotIcon = pilotIcon;
        this.pilotText = pilotText;
        this.loadingBinding = loadingBinding;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
