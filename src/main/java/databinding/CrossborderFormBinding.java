package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.cydalia.ncc.NccSlimStepIndicator;
import faq.model.common.uitoolkit.SwipeDisabledViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/payment_crossborder_form_fragment_v2.xml, written by hand (no view-binding generator runs in this build). */
public final class CrossborderFormBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final ComposeView composeView;
    public final LinearLayout crossborderButtonContainer;
    public final ConstraintLayout crossborderForm;
    public final NestedScrollView crossborderFormScroll;
    public final SwipeDisabledViewPager crossborderPager;
    /** {@link #crossborderPager}, under the name its callers read. */
    public final SwipeDisabledViewPager viewPager;
    public final NccSlimStepIndicator formProgress;
    public final LceContainerLayout lceContainer;
    /** {@link #composeView}, under the name the form fragment reads. */
    public final ComposeView compose;
    /** {@link #crossborderFormScroll}, under the names the form and its pages read. */
    public final NestedScrollView crossBorderScroll;
    public final NestedScrollView scrollView;
    public final LinearLayout topSeparator;

    public CrossborderFormBinding(LceContainerLayout rootView, ComposeView composeView, LinearLayout crossborderButtonContainer, ConstraintLayout crossborderForm, NestedScrollView crossborderFormScroll, SwipeDisabledViewPager crossborderPager, NccSlimStepIndicator formProgress, LceContainerLayout lceContainer, LinearLayout topSeparator) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.compose = composeView;
        this.crossborderButtonContainer = crossborderButtonContainer;
        this.crossborderForm = crossborderForm;
        this.crossborderFormScroll = crossborderFormScroll;
        this.crossBorderScroll = crossborderFormScroll;
        this.scrollView = crossborderFormScroll;
        this.crossborderPager = crossborderPager;
        this.viewPager = crossborderPager;
        this.formProgress = formProgress;
        this.lceContainer = lceContainer;
        this.topSeparator = topSeparator;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static CrossborderFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossborderFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_crossborder_form_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CrossborderFormBinding bind(View rootView) {
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        LinearLayout crossborderButtonContainer = ViewBindings.findChildViewById(rootView, R.id.crossborder_button_container);
        if (crossborderButtonContainer == null) {
            throw missing(rootView, R.id.crossborder_button_container);
        }
        ConstraintLayout crossborderForm = ViewBindings.findChildViewById(rootView, R.id.crossborder_form);
        if (crossborderForm == null) {
            throw missing(rootView, R.id.crossborder_form);
        }
        NestedScrollView crossborderFormScroll = ViewBindings.findChildViewById(rootView, R.id.crossborder_form_scroll);
        if (crossborderFormScroll == null) {
            throw missing(rootView, R.id.crossborder_form_scroll);
        }
        SwipeDisabledViewPager crossborderPager = ViewBindings.findChildViewById(rootView, R.id.crossborder_pager);
        if (crossborderPager == null) {
            throw missing(rootView, R.id.crossborder_pager);
        }
        NccSlimStepIndicator formProgress = ViewBindings.findChildViewById(rootView, R.id.form_progress);
        if (formProgress == null) {
            throw missing(rootView, R.id.form_progress);
        }
        // The state container is the layout's root.
        LceContainerLayout lceContainer = (LceContainerLayout) rootView;
        LinearLayout topSeparator = ViewBindings.findChildViewById(rootView, R.id.top_separator);
        if (topSeparator == null) {
            throw missing(rootView, R.id.top_separator);
        }
        return new CrossborderFormBinding((LceContainerLayout) rootView, composeView, crossborderButtonContainer, crossborderForm, crossborderFormScroll, crossborderPager, formProgress, lceContainer, topSeparator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
