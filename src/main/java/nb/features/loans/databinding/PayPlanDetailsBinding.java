package nb.features.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/loan_pay_plan_details.xml, written by hand (no view-binding generator runs in this build). */
public final class PayPlanDetailsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView disclaimer;
    public final ScrollView scrollView;
    public final RecyclerView payPlanRecyclerview;

    public PayPlanDetailsBinding(ScrollView rootView, TextView disclaimer, ScrollView scrollView, RecyclerView payPlanRecyclerview) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.scrollView = scrollView;
        this.payPlanRecyclerview = payPlanRecyclerview;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static PayPlanDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PayPlanDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_pay_plan_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PayPlanDetailsBinding bind(View rootView) {
        TextView disclaimer = ViewBindings.findChildViewById(rootView, R.id.disclaimer);
        if (disclaimer == null) {
            throw missing(rootView, R.id.disclaimer);
        }
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        RecyclerView payPlanRecyclerview = ViewBindings.findChildViewById(rootView, R.id.pay_plan_recyclerview);
        if (payPlanRecyclerview == null) {
            throw missing(rootView, R.id.pay_plan_recyclerview);
        }
        return new PayPlanDetailsBinding((ScrollView) rootView, disclaimer, scrollView, payPlanRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
