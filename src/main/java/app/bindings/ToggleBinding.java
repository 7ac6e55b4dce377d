package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import com.github.mikephil.charting.charts.PieChart;
import faq.model.common.uitoolkit.widget.BalanceView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/toggle.xml, written by hand (no view-binding generator runs in this build). */
public final class ToggleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView cardImageView;
    public final CheckBox checkbox;
    public final FrameLayout contentContainer;
    public final ImageView iconView;
    public final ComposeView infoCompose;
    public final PieChart pieChart;
    public final TextView primaryLabel;
    public final BalanceView primaryValueBalance;
    public final LinearLayout rightColumnContainer;
    public final TextView secondaryLabel;
    public final TextView secondaryValue;

    public ToggleBinding(LinearLayout rootView, ImageView cardImageView, CheckBox checkbox, FrameLayout contentContainer, ImageView iconView, ComposeView infoCompose, PieChart pieChart, TextView primaryLabel, BalanceView primaryValueBalance, LinearLayout rightColumnContainer, TextView secondaryLabel, TextView secondaryValue) {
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
        ImageView cardImageView = ViewBindings.findChildViewById(rootView, R.id.card_image_view);
        if (cardImageView == null) {
            throw missing(rootView, R.id.card_image_view);
        }
        CheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
        if (checkbox == null) {
            throw missing(rootView, R.id.checkbox);
        }
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
        if (iconView == null) {
            throw missing(rootView, R.id.icon_view);
        }
        ComposeView infoCompose = ViewBindings.findChildViewById(rootView, R.id.info_compose);
        if (infoCompose == null) {
            throw missing(rootView, R.id.info_compose);
        }
        PieChart pieChart = ViewBindings.findChildViewById(rootView, R.id.pie_chart);
        if (pieChart == null) {
            throw missing(rootView, R.id.pie_chart);
        }
        TextView primaryLabel = ViewBindings.findChildViewById(rootView, R.id.primary_label);
        if (primaryLabel == null) {
            throw missing(rootView, R.id.primary_label);
        }
        BalanceView primaryValueBalance = ViewBindings.findChildViewById(rootView, R.id.primary_value_balance);
        if (primaryValueBalance == null) {
            throw missing(rootView, R.id.primary_value_balance);
        }
        LinearLayout rightColumnContainer = ViewBindings.findChildViewById(rootView, R.id.right_column_container);
        if (rightColumnContainer == null) {
            throw missing(rootView, R.id.right_column_container);
        }
        TextView secondaryLabel = ViewBindings.findChildViewById(rootView, R.id.secondary_label);
        if (secondaryLabel == null) {
            throw missing(rootView, R.id.secondary_label);
        }
        TextView secondaryValue = ViewBindings.findChildViewById(rootView, R.id.secondary_value);
        if (secondaryValue == null) {
            throw missing(rootView, R.id.secondary_value);
        }
        return new ToggleBinding((LinearLayout) rootView, cardImageView, checkbox, contentContainer, iconView, infoCompose, pieChart, primaryLabel, primaryValueBalance, rightColumnContainer, secondaryLabel, secondaryValue);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
