package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/data_usage_consent_onboarding.xml, written by hand (no view-binding generator runs in this build). */
public final class ConsentOnboardingBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View acceptButton1;
    public final View acceptButton2;
    public final View buttonsLayout;
    public final View consentBullet1;
    public final View consentBullet2;
    public final View consentDetails1;
    public final View consentDetails2;
    public final View consentErrorBodyText;
    public final View consentErrorButton;
    public final View consentImage;
    public final View consentLayout1;
    public final View consentLayout2;
    public final View consentOverviewTitle1;
    public final View consentSwitch1;
    public final View consentSwitch2;
    public final View consentTitle;

    public ConsentOnboardingBinding(ScrollView rootView, View acceptButton1, View acceptButton2, View buttonsLayout, View consentBullet1, View consentBullet2, View consentDetails1, View consentDetails2, View consentErrorBodyText, View consentErrorButton, View consentImage, View consentLayout1, View consentLayout2, View consentOverviewTitle1, View consentSwitch1, View consentSwitch2, View consentTitle) {
        this.rootView = rootView;
        this.acceptButton1 = acceptButton1;
        this.acceptButton2 = acceptButton2;
        this.buttonsLayout = buttonsLayout;
        this.consentBullet1 = consentBullet1;
        this.consentBullet2 = consentBullet2;
        this.consentDetails1 = consentDetails1;
        this.consentDetails2 = consentDetails2;
        this.consentErrorBodyText = consentErrorBodyText;
        this.consentErrorButton = consentErrorButton;
        this.consentImage = consentImage;
        this.consentLayout1 = consentLayout1;
        this.consentLayout2 = consentLayout2;
        this.consentOverviewTitle1 = consentOverviewTitle1;
        this.consentSwitch1 = consentSwitch1;
        this.consentSwitch2 = consentSwitch2;
        this.consentTitle = consentTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ConsentOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_usage_consent_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ConsentOnboardingBinding bind(View rootView) {
        View acceptButton1 = ViewBindings.findChildViewById(rootView, R.id.accept_button1);
        if (acceptButton1 == null) {
            throw missing(rootView, R.id.accept_button1);
        }
        View acceptButton2 = ViewBindings.findChildViewById(rootView, R.id.accept_button2);
        if (acceptButton2 == null) {
            throw missing(rootView, R.id.accept_button2);
        }
        View buttonsLayout = ViewBindings.findChildViewById(rootView, R.id.buttons_layout);
        if (buttonsLayout == null) {
            throw missing(rootView, R.id.buttons_layout);
        }
        View consentBullet1 = ViewBindings.findChildViewById(rootView, R.id.consent_bullet1);
        if (consentBullet1 == null) {
            throw missing(rootView, R.id.consent_bullet1);
        }
        View consentBullet2 = ViewBindings.findChildViewById(rootView, R.id.consent_bullet2);
        if (consentBullet2 == null) {
            throw missing(rootView, R.id.consent_bullet2);
        }
        View consentDetails1 = ViewBindings.findChildViewById(rootView, R.id.consent_details1);
        if (consentDetails1 == null) {
            throw missing(rootView, R.id.consent_details1);
        }
        View consentDetails2 = ViewBindings.findChildViewById(rootView, R.id.consent_details2);
        if (consentDetails2 == null) {
            throw missing(rootView, R.id.consent_details2);
        }
        View consentErrorBodyText = ViewBindings.findChildViewById(rootView, R.id.consent_error_body_text);
        if (consentErrorBodyText == null) {
            throw missing(rootView, R.id.consent_error_body_text);
        }
        View consentErrorButton = ViewBindings.findChildViewById(rootView, R.id.consent_error_button);
        if (consentErrorButton == null) {
            throw missing(rootView, R.id.consent_error_button);
        }
        View consentImage = ViewBindings.findChildViewById(rootView, R.id.consent_image);
        if (consentImage == null) {
            throw missing(rootView, R.id.consent_image);
        }
        View consentLayout1 = ViewBindings.findChildViewById(rootView, R.id.consent_layout1);
        if (consentLayout1 == null) {
            throw missing(rootView, R.id.consent_layout1);
        }
        View consentLayout2 = ViewBindings.findChildViewById(rootView, R.id.consent_layout2);
        if (consentLayout2 == null) {
            throw missing(rootView, R.id.consent_layout2);
        }
        View consentOverviewTitle1 = ViewBindings.findChildViewById(rootView, R.id.consent_overview_title1);
        if (consentOverviewTitle1 == null) {
            throw missing(rootView, R.id.consent_overview_title1);
        }
        View consentSwitch1 = ViewBindings.findChildViewById(rootView, R.id.consent_switch1);
        if (consentSwitch1 == null) {
            throw missing(rootView, R.id.consent_switch1);
        }
        View consentSwitch2 = ViewBindings.findChildViewById(rootView, R.id.consent_switch2);
        if (consentSwitch2 == null) {
            throw missing(rootView, R.id.consent_switch2);
        }
        View consentTitle = ViewBindings.findChildViewById(rootView, R.id.consent_title);
        if (consentTitle == null) {
            throw missing(rootView, R.id.consent_title);
        }
        return new ConsentOnboardingBinding((ScrollView) rootView, acceptButton1, acceptButton2, buttonsLayout, consentBullet1, consentBullet2, consentDetails1, consentDetails2, consentErrorBodyText, consentErrorButton, consentImage, consentLayout1, consentLayout2, consentOverviewTitle1, consentSwitch1, consentSwitch2, consentTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
