package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/payment_crossborder_form_fragment_v2.xml, written by hand (no view-binding generator runs in this build). */
public final class CrossborderFormBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View composeView;
    public final View crossborderButtonContainer;
    public final View crossborderForm;
    public final View crossborderFormScroll;
    public final View crossborderPager;
    public final View formProgress;
    public final LceContainerLayout lceContainer;
    public final View topSeparator;

    public CrossborderFormBinding(LceContainerLayout rootView, View composeView, View crossborderButtonContainer, View crossborderForm, View crossborderFormScroll, View crossborderPager, View formProgress, LceContainerLayout lceContainer, View topSeparator) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.crossborderButtonContainer = crossborderButtonContainer;
        this.crossborderForm = crossborderForm;
        this.crossborderFormScroll = crossborderFormScroll;
        this.crossborderPager = crossborderPager;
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
        View composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        View crossborderButtonContainer = ViewBindings.findChildViewById(rootView, R.id.crossborder_button_container);
        if (crossborderButtonContainer == null) {
            throw missing(rootView, R.id.crossborder_button_container);
        }
        View crossborderForm = ViewBindings.findChildViewById(rootView, R.id.crossborder_form);
        if (crossborderForm == null) {
            throw missing(rootView, R.id.crossborder_form);
        }
        View crossborderFormScroll = ViewBindings.findChildViewById(rootView, R.id.crossborder_form_scroll);
        if (crossborderFormScroll == null) {
            throw missing(rootView, R.id.crossborder_form_scroll);
        }
        View crossborderPager = ViewBindings.findChildViewById(rootView, R.id.crossborder_pager);
        if (crossborderPager == null) {
            throw missing(rootView, R.id.crossborder_pager);
        }
        View formProgress = ViewBindings.findChildViewById(rootView, R.id.form_progress);
        if (formProgress == null) {
            throw missing(rootView, R.id.form_progress);
        }
        LceContainerLayout lceContainer = ViewBindings.findChildViewById(rootView, R.id.lce_container);
        if (lceContainer == null) {
            throw missing(rootView, R.id.lce_container);
        }
        View topSeparator = ViewBindings.findChildViewById(rootView, R.id.top_separator);
        if (topSeparator == null) {
            throw missing(rootView, R.id.top_separator);
        }
        return new CrossborderFormBinding((LceContainerLayout) rootView, composeView, crossborderButtonContainer, crossborderForm, crossborderFormScroll, crossborderPager, formProgress, lceContainer, topSeparator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
