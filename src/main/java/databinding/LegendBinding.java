package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.BalanceView;

/** View binding of layout/legend.xml, written by hand (no view-binding generator runs in this build). */
public final class LegendBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView label;
    public final BalanceView balance;

    public LegendBinding(LinearLayout rootView, ImageView icon, TextView label, BalanceView balance) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.balance = balance;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LegendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LegendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LegendBinding bind(View rootView) {
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw missing(rootView, R.id.icon);
        }
        TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
        if (label == null) {
            throw missing(rootView, R.id.label);
        }
        BalanceView balance = ViewBindings.findChildViewById(rootView, R.id.balance);
        if (balance == null) {
            throw missing(rootView, R.id.balance);
        }
        return new LegendBinding((LinearLayout) rootView, icon, label, balance);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
