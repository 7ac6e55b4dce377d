package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/product_balances_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class ProductBalancesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView warningTitle;
    public final View warning;
    public final TextView leftBalance;
    public final TextView leftLegend;
    public final View leftLegendCircle;
    public final TextView rightBalance;
    public final TextView rightLegend;
    public final View rightLegendCircle;
    public final View barDone;
    public final ConstraintLayout barFrame;
    public final View content;
    public final View loadingView;
    public final TextView number;
    public final TextView numberDesc;
    public final LinearLayout numberFrame;
    public final ImageView shareIcon;
    /** The body text of the warning, under its title. */
    public final TextView warningText;

    public ProductBalancesBinding(LinearLayout rootView, TextView warningTitle, View warning, TextView leftBalance, TextView leftLegend, View leftLegendCircle, TextView rightBalance, TextView rightLegend, View rightLegendCircle, View barDone, ConstraintLayout barFrame, View content, View loadingView, TextView number, TextView numberDesc, LinearLayout numberFrame, ImageView shareIcon, TextView warningText) {
        this.rootView = rootView;
        this.warningTitle = warningTitle;
        this.warning = warning;
        this.leftBalance = leftBalance;
        this.leftLegend = leftLegend;
        this.leftLegendCircle = leftLegendCircle;
        this.rightBalance = rightBalance;
        this.rightLegend = rightLegend;
        this.rightLegendCircle = rightLegendCircle;
        this.barDone = barDone;
        this.barFrame = barFrame;
        this.content = content;
        this.loadingView = loadingView;
        this.number = number;
        this.numberDesc = numberDesc;
        this.numberFrame = numberFrame;
        this.shareIcon = shareIcon;
        this.warningText = warningText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductBalancesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductBalancesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_balances_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProductBalancesBinding bind(View rootView) {
        TextView warningTitle = ViewBindings.findChildViewById(rootView, R.id.warning_title);
        if (warningTitle == null) {
            throw missing(rootView, R.id.warning_title);
        }
        View warning = ViewBindings.findChildViewById(rootView, R.id.warning);
        if (warning == null) {
            throw missing(rootView, R.id.warning);
        }
        TextView leftBalance = ViewBindings.findChildViewById(rootView, R.id.left_balance);
        if (leftBalance == null) {
            throw missing(rootView, R.id.left_balance);
        }
        TextView leftLegend = ViewBindings.findChildViewById(rootView, R.id.left_legend);
        if (leftLegend == null) {
            throw missing(rootView, R.id.left_legend);
        }
        View leftLegendCircle = ViewBindings.findChildViewById(rootView, R.id.left_legend_circle);
        if (leftLegendCircle == null) {
            throw missing(rootView, R.id.left_legend_circle);
        }
        TextView rightBalance = ViewBindings.findChildViewById(rootView, R.id.right_balance);
        if (rightBalance == null) {
            throw missing(rootView, R.id.right_balance);
        }
        TextView rightLegend = ViewBindings.findChildViewById(rootView, R.id.right_legend);
        if (rightLegend == null) {
            throw missing(rootView, R.id.right_legend);
        }
        View rightLegendCircle = ViewBindings.findChildViewById(rootView, R.id.right_legend_circle);
        if (rightLegendCircle == null) {
            throw missing(rootView, R.id.right_legend_circle);
        }
        View barDone = ViewBindings.findChildViewById(rootView, R.id.bar_done);
        if (barDone == null) {
            throw missing(rootView, R.id.bar_done);
        }
        ConstraintLayout barFrame = ViewBindings.findChildViewById(rootView, R.id.bar_frame);
        if (barFrame == null) {
            throw missing(rootView, R.id.bar_frame);
        }
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        View loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
        if (number == null) {
            throw missing(rootView, R.id.number);
        }
        TextView numberDesc = ViewBindings.findChildViewById(rootView, R.id.number_desc);
        if (numberDesc == null) {
            throw missing(rootView, R.id.number_desc);
        }
        LinearLayout numberFrame = ViewBindings.findChildViewById(rootView, R.id.number_frame);
        if (numberFrame == null) {
            throw missing(rootView, R.id.number_frame);
        }
        ImageView shareIcon = ViewBindings.findChildViewById(rootView, R.id.share_icon);
        if (shareIcon == null) {
            throw missing(rootView, R.id.share_icon);
        }
        TextView warningText = ViewBindings.findChildViewById(rootView, R.id.warning_text);
        if (warningText == null) {
            throw missing(rootView, R.id.warning_text);
        }
        return new ProductBalancesBinding((LinearLayout) rootView, warningTitle, warning, leftBalance, leftLegend, leftLegendCircle, rightBalance, rightLegend, rightLegendCircle, barDone, barFrame, content, loadingView, number, numberDesc, numberFrame, shareIcon, warningText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
