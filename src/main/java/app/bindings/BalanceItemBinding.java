/*
 * Holds direct references to the child views of a balance list row so callers skip repeated
 * lookups. bind searches the root view's children by resource id in a fixed order and stops at the
 * first id that is not found. Only when every lookup succeeds does it build the binding through
 * the constructor. getRoot returns the same root view that was passed to bind, which is how the
 * ViewBinding contract exposes the inflated layout.
 */
package app.bindings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import faq.model.common.uitoolkit.widget.BalanceView;
import nb.features.mmf.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

//Represents a balance item
public final class BalanceItemBinding implements ViewBinding {
    /**
     * The view passed to bind. Every child lookup searches under it, and getRoot returns it.
     */
    public final View rootView;
    public final CheckBox checkBox;
    public final RelativeLayout contentContainer;
    public final ImageView iconView;
    public final TextView primaryLabel;
    /**
     * Declared as the toolkit BalanceView, so the cast in bind throws ClassCastException if the
     * layout puts another view class at that id.
     */
    public final BalanceView primaryValueBalance;
    public final TextView secondaryLabel;
    public final TextView secondaryValue;

    /**
     * Stores the references as given, without checks. bind calls it only after every lookup has
     * returned non-null.
     */
    public BalanceItemBinding(View rootView, CheckBox checkBox, RelativeLayout contentContainer,
                               ImageView iconView, TextView primaryLabel, BalanceView primaryValueBalance,
                               TextView secondaryLabel, TextView secondaryValue) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.primaryLabel = primaryLabel;
        this.primaryValueBalance = primaryValueBalance;
        this.secondaryLabel = secondaryLabel;
        this.secondaryValue = secondaryValue;
    }


    /**
     * Each findChildViewById result is cast and null-checked before the next lookup runs. When
     * several ids are missing, the nesting order decides which one is reported.
     */
    public static BalanceItemBinding bind(View rootView) {
        // Set inside each lookup call, so after a failed lookup it still holds the id that
        // returned null, and the error message uses it.
        int id;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id = R.id.checkbox_item);
        if (checkBox != null) {
            RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = R.id.content_container);
            if (contentContainer != null) {
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.icon_view);
                if (iconView != null) {
                    PieChart pieChart = (PieChart) ViewBindings.findChildViewById(rootView, id = R.id.pie_chart);
                    if (pieChart!=null) {
                        TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.primary_label);
                        if (primaryLabel!=null) {
                            BalanceView primaryValueBalance = (BalanceView) ViewBindings.findChildViewById(rootView, id = R.id.primary_value_balance);
                            if (primaryValueBalance!=null) {
                                ImageView productIcon = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.product_icon);
                                if (productIcon!=null){
                                    TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.secondary_label);
                                    if (secondaryLabel!=null){
                                        TextView secondaryValue = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.secondary_value);
                                        if (secondaryValue!=null){
                                            return new BalanceItemBinding(rootView,
                                                    checkBox, contentContainer, iconView,
                                                    primaryLabel, primaryValueBalance,
                                                    secondaryLabel, secondaryValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into a name of
        // the form package:id/entry, for example ending in id/secondary_label when that view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
            // Throwing here instead of returning null means callers never receive a partly filled
            // binding.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
