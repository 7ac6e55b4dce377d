package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccRichButton;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/homescreen_loan_application_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class LoanApplicationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccRichButton loanApplication;
    public final LinearLayout layout;
    public final ShimmerAnimation widgetWait;

    public LoanApplicationBinding(LinearLayout rootView, NccRichButton loanApplication, LinearLayout layout, ShimmerAnimation widgetWait) {
        this.rootView = rootView;
        this.loanApplication = loanApplication;
        this.layout = layout;
        this.widgetWait = widgetWait;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoanApplicationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoanApplicationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homescreen_loan_application_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LoanApplicationBinding bind(View rootView) {
        NccRichButton loanApplication = ViewBindings.findChildViewById(rootView, R.id.loan_application);
        if (loanApplication == null) {
            throw missing(rootView, R.id.loan_application);
        }
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) {
            throw missing(rootView, R.id.layout);
        }
        ShimmerAnimation widgetWait = ViewBindings.findChildViewById(rootView, R.id.widget_wait);
        if (widgetWait == null) {
            throw missing(rootView, R.id.widget_wait);
        }
        return new LoanApplicationBinding((LinearLayout) rootView, loanApplication, layout, widgetWait);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
