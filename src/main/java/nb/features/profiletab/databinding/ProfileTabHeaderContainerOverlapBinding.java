package nb.features.profiletab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/profile_tab_header_container_overlap.xml, written by hand (no view-binding generator runs in this build). */
public final class ProfileTabHeaderContainerOverlapBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSubheading;
    public final TextView tvBodyText;
    public final LinearLayout profileTabSwitchAgreementLayout;
    public final TextView profileTabSwitchAgreementText;

    public ProfileTabHeaderContainerOverlapBinding(LinearLayout rootView, TextView tvSubheading, TextView tvBodyText, LinearLayout profileTabSwitchAgreementLayout, TextView profileTabSwitchAgreementText) {
        this.rootView = rootView;
        this.tvSubheading = tvSubheading;
        this.tvBodyText = tvBodyText;
        this.profileTabSwitchAgreementLayout = profileTabSwitchAgreementLayout;
        this.profileTabSwitchAgreementText = profileTabSwitchAgreementText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileTabHeaderContainerOverlapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_tab_header_container_overlap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProfileTabHeaderContainerOverlapBinding bind(View rootView) {
        TextView tvSubheading = ViewBindings.findChildViewById(rootView, R.id.tv_subheading);
        if (tvSubheading == null) {
            throw missing(rootView, R.id.tv_subheading);
        }
        TextView tvBodyText = ViewBindings.findChildViewById(rootView, R.id.tv_body_text);
        if (tvBodyText == null) {
            throw missing(rootView, R.id.tv_body_text);
        }
        LinearLayout profileTabSwitchAgreementLayout = ViewBindings.findChildViewById(rootView, R.id.profile_tab_switch_agreement_layout);
        if (profileTabSwitchAgreementLayout == null) {
            throw missing(rootView, R.id.profile_tab_switch_agreement_layout);
        }
        TextView profileTabSwitchAgreementText = ViewBindings.findChildViewById(rootView, R.id.profile_tab_switch_agreement_text);
        if (profileTabSwitchAgreementText == null) {
            throw missing(rootView, R.id.profile_tab_switch_agreement_text);
        }
        return new ProfileTabHeaderContainerOverlapBinding((LinearLayout) rootView, tvSubheading, tvBodyText, profileTabSwitchAgreementLayout, profileTabSwitchAgreementText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
