/*
 * Binds a pie-chart list item layout to typed fields. bind looks up each required child of an
 * already-inflated view by ID, casts it to its widget type and passes the set to the constructor.
 * Lookups run in a fixed order and stop at the first one that returns null, whose ID is then
 * reported in a NullPointerException. getRoot hands back the view that was passed to bind.
 */
package app.home.ui2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.github.mikephil.charting.charts.PieChart;

import faq.model.common.uitoolkit.widget.BalanceView;
import nb.features.home.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PieChartItemBinding implements ViewBinding {
    public final RelativeLayout contentContainer;
    public final ImageView iconView;
    public final ComposeView infoCompose;
    public final PieChart pieChart;
    public final TextView primaryLabel;
    public final BalanceView primaryValueBalance;
    public final ImageView productIcon;
    public final View rootView;
    public final TextView secondaryLabel;
    public final TextView secondaryValue;

    /**
     * Stores the given views as they are. bind calls this only after checking that every looked-up
     * view is non-null.
     */
    public PieChartItemBinding(View rootView, RelativeLayout contentContainer, ImageView iconView, ComposeView infoCompose, PieChart pieChart, TextView primaryLabel, BalanceView primaryValueBalance, ImageView productIcon, TextView secondaryLabel, TextView secondaryValue) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.infoCompose = infoCompose;
        this.pieChart = pieChart;
        this.primaryLabel = primaryLabel;
        this.primaryValueBalance = primaryValueBalance;
        this.productIcon = productIcon;
        this.secondaryLabel = secondaryLabel;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Each lookup first assigns id, so when a check fails, id still holds the ID that was not
     * found. For example, if R.id.pie_chart is absent, the chain has already passed checkbox_item,
     * content_container, icon_view and info_compose, and it falls through with id set to
     * pie_chart.
     */
    public static PieChartItemBinding bind(View rootView) {
        int id = R.id.checkbox_item;
        // The checkbox must be present for the bind to succeed, but it is not kept in any field or
        // passed to the constructor.
        CheckBox checkboxView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkboxView != null) {
            id = R.id.content_container;
            RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer != null) {
                id = R.id.icon_view;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = R.id.info_compose;
                    ComposeView infoCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                    if (infoCompose != null) {
                        id = R.id.pie_chart;
                        PieChart pieChart = (PieChart) ViewBindings.findChildViewById(rootView, id);
                        if (pieChart != null) {
                            id = R.id.primary_label;
                            TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (primaryLabel != null) {
                                id = R.id.primary_value_balance;
                                // Each cast assumes the child with that ID has the expected widget
                                // type. A child of another type fails here with a
                                // ClassCastException rather than the missing-view error.
                                BalanceView primaryValue = (BalanceView) ViewBindings.findChildViewById(rootView, id);
                                if (primaryValue != null) {
                                    id = R.id.product_icon;
                                    ImageView productIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (productIcon != null) {
                                        id = R.id.secondary_label;
                                        TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryLabel != null) {
                                            id = R.id.secondary_value;
                                            TextView secondaryValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryValue != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null views. The root passed to bind becomes
                                                // the binding's rootView.
                                                return new PieChartItemBinding(rootView, contentContainer, iconView, infoCompose, pieChart, primaryLabel, primaryValue, productIcon, secondaryLabel, secondaryValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its resource name for the message. It needs
        // rootView's Resources and throws Resources.NotFoundException itself if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
