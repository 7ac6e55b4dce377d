package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/savings_header.xml, written by hand (no view-binding generator runs in this build). */
public final class SavingsHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View savingsWidgetHeaderChange;
    public final View savingsWidgetHeaderTitle;
    public final View savingsWidgetHeaderValue;

    public SavingsHeaderBinding(ConstraintLayout rootView, View savingsWidgetHeaderChange, View savingsWidgetHeaderTitle, View savingsWidgetHeaderValue) {
        this.rootView = rootView;
        this.savingsWidgetHeaderChange = savingsWidgetHeaderChange;
        this.savingsWidgetHeaderTitle = savingsWidgetHeaderTitle;
        this.savingsWidgetHeaderValue = savingsWidgetHeaderValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SavingsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.savings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SavingsHeaderBinding bind(View rootView) {
        View savingsWidgetHeaderChange = ViewBindings.findChildViewById(rootView, R.id.savings_widget_header_change);
        if (savingsWidgetHeaderChange == null) {
            throw missing(rootView, R.id.savings_widget_header_change);
        }
        View savingsWidgetHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.savings_widget_header_title);
        if (savingsWidgetHeaderTitle == null) {
            throw missing(rootView, R.id.savings_widget_header_title);
        }
        View savingsWidgetHeaderValue = ViewBindings.findChildViewById(rootView, R.id.savings_widget_header_value);
        if (savingsWidgetHeaderValue == null) {
            throw missing(rootView, R.id.savings_widget_header_value);
        }
        return new SavingsHeaderBinding((ConstraintLayout) rootView, savingsWidgetHeaderChange, savingsWidgetHeaderTitle, savingsWidgetHeaderValue);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
