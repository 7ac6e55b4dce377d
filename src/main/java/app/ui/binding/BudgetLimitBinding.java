package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;

/** View binding of layout/budget_limit.xml, written by hand (no view-binding generator runs in this build). */
public final class BudgetLimitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccInputField limitInput;

    public BudgetLimitBinding(LinearLayout rootView, NccInputField limitInput) {
        this.rootView = rootView;
        this.limitInput = limitInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BudgetLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BudgetLimitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BudgetLimitBinding bind(View rootView) {
        NccInputField limitInput = ViewBindings.findChildViewById(rootView, R.id.limit_input);
        if (limitInput == null) {
            throw missing(rootView, R.id.limit_input);
        }
        return new BudgetLimitBinding((LinearLayout) rootView, limitInput);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
