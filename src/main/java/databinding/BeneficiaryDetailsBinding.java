package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/beneficiary_details.xml, written by hand (no view-binding generator runs in this build). */
public final class BeneficiaryDetailsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final NccDoubleTextItem recipientAccountNumber;
    public final NccDoubleTextItem recipientAccountType;

    public BeneficiaryDetailsBinding(NestedScrollView rootView, NccDoubleTextItem recipientAccountNumber, NccDoubleTextItem recipientAccountType) {
        this.rootView = rootView;
        this.recipientAccountNumber = recipientAccountNumber;
        this.recipientAccountType = recipientAccountType;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static BeneficiaryDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BeneficiaryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.beneficiary_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BeneficiaryDetailsBinding bind(View rootView) {
        NccDoubleTextItem recipientAccountNumber = ViewBindings.findChildViewById(rootView, R.id.recipient_account_number);
        if (recipientAccountNumber == null) {
            throw missing(rootView, R.id.recipient_account_number);
        }
        NccDoubleTextItem recipientAccountType = ViewBindings.findChildViewById(rootView, R.id.recipient_account_type);
        if (recipientAccountType == null) {
            throw missing(rootView, R.id.recipient_account_type);
        }
        return new BeneficiaryDetailsBinding((NestedScrollView) rootView, recipientAccountNumber, recipientAccountType);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
