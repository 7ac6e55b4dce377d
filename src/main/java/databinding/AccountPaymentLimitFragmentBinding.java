package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/account_payment_limit_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountPaymentLimitFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccInputField limitEditor;
    public final NccSingleTextItem remainingLimitView;
    public final NccSingleTextItem paymentLimitView;
    public final NccButton updateLimitButton;

    public AccountPaymentLimitFragmentBinding(LinearLayout rootView, NccInputField limitEditor, NccSingleTextItem remainingLimitView, NccSingleTextItem paymentLimitView, NccButton updateLimitButton) {
        this.rootView = rootView;
        this.limitEditor = limitEditor;
        this.remainingLimitView = remainingLimitView;
        this.paymentLimitView = paymentLimitView;
        this.updateLimitButton = updateLimitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountPaymentLimitFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountPaymentLimitFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_payment_limit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountPaymentLimitFragmentBinding bind(View rootView) {
        NccInputField limitEditor = ViewBindings.findChildViewById(rootView, R.id.limit_editor);
        if (limitEditor == null) {
            throw missing(rootView, R.id.limit_editor);
        }
        NccSingleTextItem remainingLimitView = ViewBindings.findChildViewById(rootView, R.id.remaining_limit_view);
        if (remainingLimitView == null) {
            throw missing(rootView, R.id.remaining_limit_view);
        }
        NccSingleTextItem paymentLimitView = ViewBindings.findChildViewById(rootView, R.id.payment_limit_view);
        if (paymentLimitView == null) {
            throw missing(rootView, R.id.payment_limit_view);
        }
        NccButton updateLimitButton = ViewBindings.findChildViewById(rootView, R.id.update_limit_button);
        if (updateLimitButton == null) {
            throw missing(rootView, R.id.update_limit_button);
        }
        return new AccountPaymentLimitFragmentBinding((LinearLayout) rootView, limitEditor, remainingLimitView, paymentLimitView, updateLimitButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
