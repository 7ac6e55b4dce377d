package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_deletion_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class DirectDebitDeletionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View directDebitDeleteAgreementButton;
    public final View directDebitDeletePaymentButton;
    public final View directDebitDeleteWaitAnimation;

    public DirectDebitDeletionBinding(RelativeLayout rootView, View directDebitDeleteAgreementButton, View directDebitDeletePaymentButton, View directDebitDeleteWaitAnimation) {
        this.rootView = rootView;
        this.directDebitDeleteAgreementButton = directDebitDeleteAgreementButton;
        this.directDebitDeletePaymentButton = directDebitDeletePaymentButton;
        this.directDebitDeleteWaitAnimation = directDebitDeleteWaitAnimation;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DirectDebitDeletionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DirectDebitDeletionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_deletion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DirectDebitDeletionBinding bind(View rootView) {
        View directDebitDeleteAgreementButton = ViewBindings.findChildViewById(rootView, R.id.direct_debit_delete_agreement_button);
        if (directDebitDeleteAgreementButton == null) {
            throw missing(rootView, R.id.direct_debit_delete_agreement_button);
        }
        View directDebitDeletePaymentButton = ViewBindings.findChildViewById(rootView, R.id.direct_debit_delete_payment_button);
        if (directDebitDeletePaymentButton == null) {
            throw missing(rootView, R.id.direct_debit_delete_payment_button);
        }
        View directDebitDeleteWaitAnimation = ViewBindings.findChildViewById(rootView, R.id.direct_debit_delete_wait_animation);
        if (directDebitDeleteWaitAnimation == null) {
            throw missing(rootView, R.id.direct_debit_delete_wait_animation);
        }
        return new DirectDebitDeletionBinding((RelativeLayout) rootView, directDebitDeleteAgreementButton, directDebitDeletePaymentButton, directDebitDeleteWaitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
