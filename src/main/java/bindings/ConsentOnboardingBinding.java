package bindings;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import faq.model.common.uitoolkit.widget.BulletTextView;
import faq.model.common.uitoolkit.widget.CollapsableTextView;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/**
 * View binding of layout/notification_consent_onboarding_fragment.xml, written by hand (no
 * view-binding generator runs in this build). NotificationConsentOnboardingFragment looks the
 * views up and builds it: the root LceContainerLayout doubles as [layout], and the consent title
 * view shows the consent description.
 */
public final class ConsentOnboardingBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccButton buttonAccept;
    public final NccButton buttonReject;
    public final LceContainerLayout layout;
    public final CollapsableTextView consentDetails;
    public final NccButton consentErrorButton;
    public final TextView consentDescription;
    public final BulletTextView firstBullet;
    public final BulletTextView secondBullet;

    public ConsentOnboardingBinding(LceContainerLayout rootView, NccButton buttonAccept, NccButton buttonReject, LceContainerLayout layout, CollapsableTextView consentDetails, NccButton consentErrorButton, TextView consentDescription, BulletTextView firstBullet, BulletTextView secondBullet) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonReject = buttonReject;
        this.layout = layout;
        this.consentDetails = consentDetails;
        this.consentErrorButton = consentErrorButton;
        this.consentDescription = consentDescription;
        this.firstBullet = firstBullet;
        this.secondBullet = secondBullet;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }
}
