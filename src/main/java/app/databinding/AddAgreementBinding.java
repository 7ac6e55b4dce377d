package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_add_agreement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AddAgreementBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final NccDoubleTextItem accountView;
    public final NccInputField customerReferenceView;
    public final NccInputField debitorGroupNumberView;
    public final NccInputField pbsNumberView;
    public final NccButton signButton;
    public final NccActivityIndicator waitAnimation;

    public AddAgreementBinding(FrameLayout rootView, NccDoubleTextItem accountView, NccInputField customerReferenceView, NccInputField debitorGroupNumberView, NccInputField pbsNumberView, NccButton signButton, NccActivityIndicator waitAnimation) {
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
        NccDoubleTextItem accountView = ViewBindings.findChildViewById(rootView, R.id.account_view);
        if (accountView == null) {
            throw missing(rootView, R.id.account_view);
        }
        NccInputField customerReferenceView = ViewBindings.findChildViewById(rootView, R.id.customer_reference_view);
        if (customerReferenceView == null) {
            throw missing(rootView, R.id.customer_reference_view);
        }
        NccInputField debitorGroupNumberView = ViewBindings.findChildViewById(rootView, R.id.debitor_group_number_view);
        if (debitorGroupNumberView == null) {
            throw missing(rootView, R.id.debitor_group_number_view);
        }
        NccInputField pbsNumberView = ViewBindings.findChildViewById(rootView, R.id.pbs_number_view);
        if (pbsNumberView == null) {
            throw missing(rootView, R.id.pbs_number_view);
        }
        NccButton signButton = ViewBindings.findChildViewById(rootView, R.id.sign_button);
        if (signButton == null) {
            throw missing(rootView, R.id.sign_button);
        }
        NccActivityIndicator waitAnimation = ViewBindings.findChildViewById(rootView, R.id.wait_animation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.wait_animation);
        }
        return new AddAgreementBinding((FrameLayout) rootView, accountView, customerReferenceView, debitorGroupNumberView, pbsNumberView, signButton, waitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
