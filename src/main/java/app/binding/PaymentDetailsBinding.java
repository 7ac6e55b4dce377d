package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;

/** View binding of layout/payment_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    public final NccActivityIndicator indicator;

    public PaymentDetailsBinding(RelativeLayout rootView, RecyclerView recyclerView, NccActivityIndicator indicator) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.indicator = indicator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentDetailsBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.payment_details_recyclerview);
        if (recyclerView == null) {
            throw missing(rootView, R.id.payment_details_recyclerview);
        }
        NccActivityIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.progressbar_medium_wrapper);
        if (indicator == null) {
            throw missing(rootView, R.id.progressbar_medium_wrapper);
        }
        return new PaymentDetailsBinding((RelativeLayout) rootView, recyclerView, indicator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
