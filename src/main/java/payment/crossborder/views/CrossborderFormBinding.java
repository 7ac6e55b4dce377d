package payment.crossborder.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/payment_crossborder_form_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CrossborderFormBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final android.widget.RelativeLayout crossborderForm;
    public final faq.model.common.uitoolkit.SwipeDisabledViewPager crossborderPager;
    public final com.cydalia.ncc.NccStepIndicator formProgress;
    public final LceContainerLayout view3;

    public CrossborderFormBinding(LceContainerLayout rootView, android.widget.RelativeLayout crossborderForm, faq.model.common.uitoolkit.SwipeDisabledViewPager crossborderPager, com.cydalia.ncc.NccStepIndicator formProgress, LceContainerLayout view3) {
        this.rootView = rootView;
        this.crossborderForm = crossborderForm;
        this.crossborderPager = crossborderPager;
        this.formProgress = formProgress;
        this.view3 = view3;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static CrossborderFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossborderFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_crossborder_form_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CrossborderFormBinding bind(View rootView) {
        android.widget.RelativeLayout crossborderForm = ViewBindings.findChildViewById(rootView, R.id.crossborder_form);
        if (crossborderForm == null) {
            throw missing(rootView, R.id.crossborder_form);
        }
        faq.model.common.uitoolkit.SwipeDisabledViewPager crossborderPager = ViewBindings.findChildViewById(rootView, R.id.crossborder_pager);
        if (crossborderPager == null) {
            throw missing(rootView, R.id.crossborder_pager);
        }
        com.cydalia.ncc.NccStepIndicator formProgress = ViewBindings.findChildViewById(rootView, R.id.form_progress);
        if (formProgress == null) {
            throw missing(rootView, R.id.form_progress);
        }
        LceContainerLayout view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
        if (view3 == null) {
            throw missing(rootView, R.id.view3);
        }
        return new CrossborderFormBinding((LceContainerLayout) rootView, crossborderForm, crossborderPager, formProgress, view3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
