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

/** View binding of layout/tink_product_summary_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class ProductSummaryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View content;
    public final View loadingView;
    public final View errorView;
    public final TextView availableOrLeftAmount;
    public final TextView availableOrLeftAmountText;
    public final TextView number;
    public final TextView numberDesc;
    public final LinearLayout numberFrame;
    public final ImageView copyIcon;

    public ProductSummaryBinding(LinearLayout rootView, View content, View loadingView, View errorView, TextView availableOrLeftAmount, TextView availableOrLeftAmountText, TextView number, TextView numberDesc, LinearLayout numberFrame, ImageView copyIcon) {
        this.rootView = rootView;
        this.content = content;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.availableOrLeftAmount = availableOrLeftAmount;
        this.availableOrLeftAmountText = availableOrLeftAmountText;
        this.number = number;
        this.numberDesc = numberDesc;
        this.numberFrame = numberFrame;
        this.copyIcon = copyIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_product_summary_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProductSummaryBinding bind(View rootView) {
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        View loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        TextView availableOrLeftAmount = ViewBindings.findChildViewById(rootView, R.id.available_or_left_amount);
        if (availableOrLeftAmount == null) {
            throw missing(rootView, R.id.available_or_left_amount);
        }
        TextView availableOrLeftAmountText = ViewBindings.findChildViewById(rootView, R.id.available_or_left_amount_text);
        if (availableOrLeftAmountText == null) {
            throw missing(rootView, R.id.available_or_left_amount_text);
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
        ImageView copyIcon = ViewBindings.findChildViewById(rootView, R.id.copy_icon);
        if (copyIcon == null) {
            throw missing(rootView, R.id.copy_icon);
        }
        return new ProductSummaryBinding((LinearLayout) rootView, content, loadingView, errorView, availableOrLeftAmount, availableOrLeftAmountText, number, numberDesc, numberFrame, copyIcon);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
