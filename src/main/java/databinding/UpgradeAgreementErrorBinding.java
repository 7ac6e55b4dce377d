package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/upgrade_agreement_error.xml, written by hand (no view-binding generator runs in this build). */
public final class UpgradeAgreementErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout errorLayout;
    public final View upgradeAgreementErrorText;

    public UpgradeAgreementErrorBinding(LinearLayout rootView, LinearLayout errorLayout, View upgradeAgreementErrorText) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.upgradeAgreementErrorText = upgradeAgreementErrorText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpgradeAgreementErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpgradeAgreementErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upgrade_agreement_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static UpgradeAgreementErrorBinding bind(View rootView) {
        LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, R.id.error_layout);
        if (errorLayout == null) {
            throw missing(rootView, R.id.error_layout);
        }
        View upgradeAgreementErrorText = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_error_text);
        if (upgradeAgreementErrorText == null) {
            throw missing(rootView, R.id.upgrade_agreement_error_text);
        }
        return new UpgradeAgreementErrorBinding((LinearLayout) rootView, errorLayout, upgradeAgreementErrorText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
