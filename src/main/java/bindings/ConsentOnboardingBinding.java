package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import faq.model.common.uitoolkit.widget.BulletTextView;
import faq.model.common.uitoolkit.widget.CollapsableTextView;

/** View binding of layout/notification_consent_onboarding_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ConsentOnboardingBinding implements ViewBinding {
    private final CollapsableTextView rootView;
    public final NccButton buttonAccept;
    public final NccButton buttonReject;
    public final CollapsableTextView consentDetails;
    public final CollapsableTextView consentDetails2;
    public final NccButton consentErrorButton;
    public final TextView consentTitle;
    public final BulletTextView firstMotivationView;
    public final BulletTextView secondMotivationView;

    public ConsentOnboardingBinding(CollapsableTextView rootView, NccButton buttonAccept, NccButton buttonReject, CollapsableTextView consentDetails, CollapsableTextView consentDetails2, NccButton consentErrorButton, TextView consentTitle, BulletTextView firstMotivationView, BulletTextView secondMotivationView) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonReject = buttonReject;
        this.consentDetails = consentDetails;
        this.consentDetails2 = consentDetails2;
        this.consentErrorButton = consentErrorButton;
        this.consentTitle = consentTitle;
        this.firstMotivationView = firstMotivationView;
        this.secondMotivationView = secondMotivationView;
    }

    @Override
    public CollapsableTextView getRoot() {
        return rootView;
    }

    public static ConsentOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_consent_onboarding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ConsentOnboardingBinding bind(View rootView) {
        NccButton buttonAccept = ViewBindings.findChildViewById(rootView, R.id.button_accept);
        if (buttonAccept == null) {
            throw missing(rootView, R.id.button_accept);
        }
        NccButton buttonReject = ViewBindings.findChildViewById(rootView, R.id.button_reject);
        if (buttonReject == null) {
            throw missing(rootView, R.id.button_reject);
        }
        CollapsableTextView consentDetails = ViewBindings.findChildViewById(rootView, R.id.consent_details);
        if (consentDetails == null) {
            throw missing(rootView, R.id.consent_details);
        }
        CollapsableTextView consentDetails2 = ViewBindings.findChildViewById(rootView, R.id.consent_details);
        if (consentDetails2 == null) {
            throw missing(rootView, R.id.consent_details);
        }
        NccButton consentErrorButton = ViewBindings.findChildViewById(rootView, R.id.consent_error_button);
        if (consentErrorButton == null) {
            throw missing(rootView, R.id.consent_error_button);
        }
        TextView consentTitle = ViewBindings.findChildViewById(rootView, R.id.consent_title);
        if (consentTitle == null) {
            throw missing(rootView, R.id.consent_title);
        }
        BulletTextView firstMotivationView = ViewBindings.findChildViewById(rootView, R.id.firstMotivationView);
        if (firstMotivationView == null) {
            throw missing(rootView, R.id.firstMotivationView);
        }
        BulletTextView secondMotivationView = ViewBindings.findChildViewById(rootView, R.id.secondMotivationView);
        if (secondMotivationView == null) {
            throw missing(rootView, R.id.secondMotivationView);
        }
        return new ConsentOnboardingBinding((CollapsableTextView) rootView, buttonAccept, buttonReject, consentDetails, consentDetails2, consentErrorButton, consentTitle, firstMotivationView, secondMotivationView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
