package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.BulletTextView;
import faq.model.common.uitoolkit.widget.CollapsableTextView;

/**
 * View binding of layout/data_usage_consent_onboarding.xml, written by hand (no view-binding
 * generator runs in this build). DataUsageOnboardingFragment looks the views up and builds it;
 * the fields are named after the view ids.
 */
public final class ConsentOnboardingBinding implements ViewBinding {
    private final ScrollView rootView;
    public final NccButton acceptButton1;
    public final NccButton acceptButton2;
    public final LinearLayout buttonsLayout;
    public final BulletTextView consentBullet1;
    public final BulletTextView consentBullet2;
    public final CollapsableTextView consentDetails1;
    public final CollapsableTextView consentDetails2;
    public final TextView consentErrorBodyText;
    public final NccButton consentErrorButton;
    public final ImageView consentImage;
    public final LinearLayout consentLayout1;
    public final LinearLayout consentLayout2;
    public final TextView consentOverviewTitle1;
    public final NccSingleTextItem consentSwitch1;
    public final NccSingleTextItem consentSwitch2;
    public final TextView consentTitle;

    public ConsentOnboardingBinding(ScrollView rootView, NccButton acceptButton1, NccButton acceptButton2, LinearLayout buttonsLayout, BulletTextView consentBullet1, BulletTextView consentBullet2, CollapsableTextView consentDetails1, CollapsableTextView consentDetails2, TextView consentErrorBodyText, NccButton consentErrorButton, ImageView consentImage, LinearLayout consentLayout1, LinearLayout consentLayout2, TextView consentOverviewTitle1, NccSingleTextItem consentSwitch1, NccSingleTextItem consentSwitch2, TextView consentTitle) {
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
}
