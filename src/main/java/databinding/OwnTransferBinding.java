package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/own_transfer.xml, written by hand (no view-binding generator runs in this build). */
public final class OwnTransferBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button startTransferButton;
    public final View tinkPayment;

    public OwnTransferBinding(LinearLayout rootView, Button startTransferButton, View tinkPayment) {
        this.rootView = rootView;
        this.startTransferButton = startTransferButton;
        this.tinkPayment = tinkPayment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OwnTransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OwnTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.own_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static OwnTransferBinding bind(View rootView) {
        Button startTransferButton = ViewBindings.findChildViewById(rootView, R.id.start_transfer_button);
        if (startTransferButton == null) {
            throw missing(rootView, R.id.start_transfer_button);
        }
        View tinkPayment = ViewBindings.findChildViewById(rootView, R.id.tink_payment);
        if (tinkPayment == null) {
            throw missing(rootView, R.id.tink_payment);
        }
        return new OwnTransferBinding((LinearLayout) rootView, startTransferButton, tinkPayment);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
