package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/einvoice_subscription_header.xml, written by hand (no view-binding generator runs in this build). */
public final class EinvoiceSubscriptionHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView einvoiceSubscriptionHeader;

    public EinvoiceSubscriptionHeaderBinding(LinearLayout rootView, TextView einvoiceSubscriptionHeader) {
        this.rootView = rootView;
        this.einvoiceSubscriptionHeader = einvoiceSubscriptionHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EinvoiceSubscriptionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EinvoiceSubscriptionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_subscription_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EinvoiceSubscriptionHeaderBinding bind(View rootView) {
        TextView einvoiceSubscriptionHeader = ViewBindings.findChildViewById(rootView, R.id.einvoice_subscription_header);
        if (einvoiceSubscriptionHeader == null) {
            throw missing(rootView, R.id.einvoice_subscription_header);
        }
        return new EinvoiceSubscriptionHeaderBinding((LinearLayout) rootView, einvoiceSubscriptionHeader);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
