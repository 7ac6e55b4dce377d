package nb.features.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

/** View binding of layout/loan_payback_plan.xml, written by hand (no view-binding generator runs in this build). */
public final class PaybackPlanBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final TextView paybackPlanInfo;
    public final NccError paybackPlanLoadError;
    public final RecyclerView paybackPlanRecyclerview;
    public final NccActivityIndicator paybackPlanWaitAnimation;

    public PaybackPlanBinding(CoordinatorLayout rootView, TextView paybackPlanInfo, NccError paybackPlanLoadError, RecyclerView paybackPlanRecyclerview, NccActivityIndicator paybackPlanWaitAnimation) {
        this.rootView = rootView;
        this.paybackPlanInfo = paybackPlanInfo;
        this.paybackPlanLoadError = paybackPlanLoadError;
        this.paybackPlanRecyclerview = paybackPlanRecyclerview;
        this.paybackPlanWaitAnimation = paybackPlanWaitAnimation;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PaybackPlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaybackPlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_payback_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaybackPlanBinding bind(View rootView) {
        TextView paybackPlanInfo = ViewBindings.findChildViewById(rootView, R.id.payback_plan_info);
        if (paybackPlanInfo == null) {
            throw missing(rootView, R.id.payback_plan_info);
        }
        NccError paybackPlanLoadError = ViewBindings.findChildViewById(rootView, R.id.payback_plan_load_error);
        if (paybackPlanLoadError == null) {
            throw missing(rootView, R.id.payback_plan_load_error);
        }
        RecyclerView paybackPlanRecyclerview = ViewBindings.findChildViewById(rootView, R.id.payback_plan_recyclerview);
        if (paybackPlanRecyclerview == null) {
            throw missing(rootView, R.id.payback_plan_recyclerview);
        }
        NccActivityIndicator paybackPlanWaitAnimation = ViewBindings.findChildViewById(rootView, R.id.payback_plan_wait_animation);
        if (paybackPlanWaitAnimation == null) {
            throw missing(rootView, R.id.payback_plan_wait_animation);
        }
        return new PaybackPlanBinding((CoordinatorLayout) rootView, paybackPlanInfo, paybackPlanLoadError, paybackPlanRecyclerview, paybackPlanWaitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
