package nb.features.profiletab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/profile_consent_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ProfileConsentFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LceContainerLayout stateLayout;
    public final NccSingleTextItem customerConsentStatusSwitch;
    public final TextView customerConsentTitle;
    public final TextView customerConsentDetails;
    public final View customerConsentDetailsSection;
    public final LinearLayout firstBulletLinearLayout;
    public final NccSingleTextItem customerConsentFirstBullet;
    public final LinearLayout secondBulletLinearLayout;
    public final NccSingleTextItem customerConsentSecondBullet;

    public ProfileConsentFragmentBinding(LinearLayout rootView, LceContainerLayout stateLayout, NccSingleTextItem customerConsentStatusSwitch, TextView customerConsentTitle, TextView customerConsentDetails, View customerConsentDetailsSection, LinearLayout firstBulletLinearLayout, NccSingleTextItem customerConsentFirstBullet, LinearLayout secondBulletLinearLayout, NccSingleTextItem customerConsentSecondBullet) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.customerConsentStatusSwitch = customerConsentStatusSwitch;
        this.customerConsentTitle = customerConsentTitle;
        this.customerConsentDetails = customerConsentDetails;
        this.customerConsentDetailsSection = customerConsentDetailsSection;
        this.firstBulletLinearLayout = firstBulletLinearLayout;
        this.customerConsentFirstBullet = customerConsentFirstBullet;
        this.secondBulletLinearLayout = secondBulletLinearLayout;
        this.customerConsentSecondBullet = customerConsentSecondBullet;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileConsentFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileConsentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_consent_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProfileConsentFragmentBinding bind(View rootView) {
        LceContainerLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.state_layout);
        if (stateLayout == null) {
            throw missing(rootView, R.id.state_layout);
        }
        NccSingleTextItem customerConsentStatusSwitch = ViewBindings.findChildViewById(rootView, R.id.customer_consent_status_switch);
        if (customerConsentStatusSwitch == null) {
            throw missing(rootView, R.id.customer_consent_status_switch);
        }
        TextView customerConsentTitle = ViewBindings.findChildViewById(rootView, R.id.customer_consent_title);
        if (customerConsentTitle == null) {
            throw missing(rootView, R.id.customer_consent_title);
        }
        TextView customerConsentDetails = ViewBindings.findChildViewById(rootView, R.id.customer_consent_details);
        if (customerConsentDetails == null) {
            throw missing(rootView, R.id.customer_consent_details);
        }
        View customerConsentDetailsSection = ViewBindings.findChildViewById(rootView, R.id.customer_consent_details_section);
        if (customerConsentDetailsSection == null) {
            throw missing(rootView, R.id.customer_consent_details_section);
        }
        LinearLayout firstBulletLinearLayout = ViewBindings.findChildViewById(rootView, R.id.first_bullet_linear_layout);
        if (firstBulletLinearLayout == null) {
            throw missing(rootView, R.id.first_bullet_linear_layout);
        }
        NccSingleTextItem customerConsentFirstBullet = ViewBindings.findChildViewById(rootView, R.id.customer_consent_first_bullet);
        if (customerConsentFirstBullet == null) {
            throw missing(rootView, R.id.customer_consent_first_bullet);
        }
        LinearLayout secondBulletLinearLayout = ViewBindings.findChildViewById(rootView, R.id.second_bullet_linear_layout);
        if (secondBulletLinearLayout == null) {
            throw missing(rootView, R.id.second_bullet_linear_layout);
        }
        NccSingleTextItem customerConsentSecondBullet = ViewBindings.findChildViewById(rootView, R.id.customer_consent_second_bullet);
        if (customerConsentSecondBullet == null) {
            throw missing(rootView, R.id.customer_consent_second_bullet);
        }
        return new ProfileConsentFragmentBinding((LinearLayout) rootView, stateLayout, customerConsentStatusSwitch, customerConsentTitle, customerConsentDetails, customerConsentDetailsSection, firstBulletLinearLayout, customerConsentFirstBullet, secondBulletLinearLayout, customerConsentSecondBullet);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
