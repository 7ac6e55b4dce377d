package app.ui.binding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/**
 * View binding of layout/insights_consent_acceptance.xml, written by hand (no view-binding generator
 * runs in this build). InsightsConsentFragment looks the views up and builds it; the root layout
 * doubles as [container].
 */
public final class ConsentBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccButton acceptButton;
    public final NccButton declineButton;
    public final TextView details;
    public final TextView title;
    public final LceContainerLayout container;

    public ConsentBinding(LceContainerLayout rootView, NccButton acceptButton, NccButton declineButton, TextView details, TextView title, LceContainerLayout container) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.details = details;
        this.title = title;
        this.container = container;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }
}
