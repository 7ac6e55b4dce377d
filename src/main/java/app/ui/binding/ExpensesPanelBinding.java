package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/expenses_panel.xml, written by hand (no view-binding generator runs in this build). */
public final class ExpensesPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView description;
    public final TextView title;

    public ExpensesPanelBinding(LinearLayout rootView, ImageView icon, TextView description, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.description = description;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExpensesPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the panel and attaches it to {@code parent}, as the insights accordions do with their content container. */
    public static ExpensesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static ExpensesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expenses_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ExpensesPanelBinding bind(View rootView) {
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw missing(rootView, R.id.icon);
        }
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        if (description == null) {
            throw missing(rootView, R.id.description);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        return new ExpensesPanelBinding((LinearLayout) rootView, icon, description, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
