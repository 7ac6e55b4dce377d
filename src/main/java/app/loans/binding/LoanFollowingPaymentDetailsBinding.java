package app.loans.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

/** View binding of layout/loan_following_payment_details.xml, written by hand (no view-binding generator runs in this build). */
public final class LoanFollowingPaymentDetailsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final NccError detailsErrorview;
    public final RecyclerView detailsRecyclerview;
    public final NccActivityIndicator detailsWaitanimation;
    public final NestedScrollView scrollView;

    public LoanFollowingPaymentDetailsBinding(NestedScrollView rootView, NccError detailsErrorview, RecyclerView detailsRecyclerview, NccActivityIndicator detailsWaitanimation, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.detailsErrorview = detailsErrorview;
        this.detailsRecyclerview = detailsRecyclerview;
        this.detailsWaitanimation = detailsWaitanimation;
        this.scrollView = scrollView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LoanFollowingPaymentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoanFollowingPaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_following_payment_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LoanFollowingPaymentDetailsBinding bind(View rootView) {
        NccError detailsErrorview = ViewBindings.findChildViewById(rootView, R.id.details_errorview);
        if (detailsErrorview == null) {
            throw missing(rootView, R.id.details_errorview);
        }
        RecyclerView detailsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.details_recyclerview);
        if (detailsRecyclerview == null) {
            throw missing(rootView, R.id.details_recyclerview);
        }
        NccActivityIndicator detailsWaitanimation = ViewBindings.findChildViewById(rootView, R.id.details_waitanimation);
        if (detailsWaitanimation == null) {
            throw missing(rootView, R.id.details_waitanimation);
        }
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        return new LoanFollowingPaymentDetailsBinding((NestedScrollView) rootView, detailsErrorview, detailsRecyclerview, detailsWaitanimation, scrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
