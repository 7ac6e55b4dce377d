package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/toggle.xml, written by hand (no view-binding generator runs in this build). */
public final class ToggleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View cardImageView;
    public final View checkbox;
    public final View contentContainer;
    public final View iconView;
    public final View infoCompose;
    public final View pieChart;
    public final View primaryLabel;
    public final View primaryValueBalance;
    public final View rightColumnContainer;
    public final View secondaryLabel;
    public final View secondaryValue;

    public ToggleBinding(LinearLayout rootView, View cardImageView, View checkbox, View contentContainer, View iconView, View infoCompose, View pieChart, View primaryLabel, View primaryValueBalance, View rightColumnContainer, View secondaryLabel, View secondaryValue) {
        this.rootView = rootView;
        this.cardImageView = cardImageView;
        this.checkbox = checkbox;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.infoCompose = infoCompose;
        this.pieChart = pieChart;
        this.primaryLabel = primaryLabel;
        this.primaryValueBalance = primaryValueBalance;
        this.rightColumnContainer = rightColumnContainer;
        this.secondaryLabel = secondaryLabel;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ToggleBinding bind(View rootView) {
        View cardImageView = ViewBindings.findChildViewById(rootView, R.id.card_image_view);
        if (cardImageView == null) {
            throw missing(rootView, R.id.card_image_view);
        }
        View checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
        if (checkbox == null) {
            throw missing(rootView, R.id.checkbox);
        }
        View contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        View iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
        if (iconView == null) {
            throw missing(rootView, R.id.icon_view);
        }
        View infoCompose = ViewBindings.findChildViewById(rootView, R.id.info_compose);
        if (infoCompose == null) {
            throw missing(rootView, R.id.info_compose);
        }
        View pieChart = ViewBindings.findChildViewById(rootView, R.id.pie_chart);
        if (pieChart == null) {
            throw missing(rootView, R.id.pie_chart);
        }
        View primaryLabel = ViewBindings.findChildViewById(rootView, R.id.primary_label);
        if (primaryLabel == null) {
            throw missing(rootView, R.id.primary_label);
        }
        View primaryValueBalance = ViewBindings.findChildViewById(rootView, R.id.primary_value_balance);
        if (primaryValueBalance == null) {
            throw missing(rootView, R.id.primary_value_balance);
        }
        View rightColumnContainer = ViewBindings.findChildViewById(rootView, R.id.right_column_container);
        if (rightColumnContainer == null) {
            throw missing(rootView, R.id.right_column_container);
        }
        View secondaryLabel = ViewBindings.findChildViewById(rootView, R.id.secondary_label);
        if (secondaryLabel == null) {
            throw missing(rootView, R.id.secondary_label);
        }
        View secondaryValue = ViewBindings.findChildViewById(rootView, R.id.secondary_value);
        if (secondaryValue == null) {
            throw missing(rootView, R.id.secondary_value);
        }
        return new ToggleBinding((LinearLayout) rootView, cardImageView, checkbox, contentContainer, iconView, infoCompose, pieChart, primaryLabel, primaryValueBalance, rightColumnContainer, secondaryLabel, secondaryValue);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
