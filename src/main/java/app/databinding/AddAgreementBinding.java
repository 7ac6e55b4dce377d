package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_add_agreement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AddAgreementBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View accountView;
    public final View customerReferenceView;
    public final View debitorGroupNumberView;
    public final View pbsNumberView;
    public final View signButton;
    public final View waitAnimation;

    public AddAgreementBinding(FrameLayout rootView, View accountView, View customerReferenceView, View debitorGroupNumberView, View pbsNumberView, View signButton, View waitAnimation) {
        this.rootView = rootView;
        this.accountView = accountView;
        this.customerReferenceView = customerReferenceView;
        this.debitorGroupNumberView = debitorGroupNumberView;
        this.pbsNumberView = pbsNumberView;
        this.signButton = signButton;
        this.waitAnimation = waitAnimation;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AddAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_add_agreement_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AddAgreementBinding bind(View rootView) {
        View accountView = ViewBindings.findChildViewById(rootView, R.id.account_view);
        if (accountView == null) {
            throw missing(rootView, R.id.account_view);
        }
        View customerReferenceView = ViewBindings.findChildViewById(rootView, R.id.customer_reference_view);
        if (customerReferenceView == null) {
            throw missing(rootView, R.id.customer_reference_view);
        }
        View debitorGroupNumberView = ViewBindings.findChildViewById(rootView, R.id.debitor_group_number_view);
        if (debitorGroupNumberView == null) {
            throw missing(rootView, R.id.debitor_group_number_view);
        }
        View pbsNumberView = ViewBindings.findChildViewById(rootView, R.id.pbs_number_view);
        if (pbsNumberView == null) {
            throw missing(rootView, R.id.pbs_number_view);
        }
        View signButton = ViewBindings.findChildViewById(rootView, R.id.sign_button);
        if (signButton == null) {
            throw missing(rootView, R.id.sign_button);
        }
        View waitAnimation = ViewBindings.findChildViewById(rootView, R.id.wait_animation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.wait_animation);
        }
        return new AddAgreementBinding((FrameLayout) rootView, accountView, customerReferenceView, debitorGroupNumberView, pbsNumberView, signButton, waitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
