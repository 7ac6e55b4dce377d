package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/total_cell.xml, written by hand (no view-binding generator runs in this build). */
public final class TotalCellBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView amount;
    public final ImageView averageIcon;
    public final LinearLayout averageInfo;
    public final TextView averageText;
    public final TextView title;

    public TotalCellBinding(CardView rootView, TextView amount, ImageView averageIcon, LinearLayout averageInfo, TextView averageText, TextView title) {
        this.rootView = rootView;
        this.amount = amount;
        this.averageIcon = averageIcon;
        this.averageInfo = averageInfo;
        this.averageText = averageText;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static TotalCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TotalCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.total_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TotalCellBinding bind(View rootView) {
        TextView amount = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_amount);
        if (amount == null) {
            throw missing(rootView, R.id.pfm_total_cell_amount);
        }
        ImageView averageIcon = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_icon);
        if (averageIcon == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_icon);
        }
        LinearLayout averageInfo = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_info);
        if (averageInfo == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_info);
        }
        TextView averageText = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_text);
        if (averageText == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_text);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_title);
        if (title == null) {
            throw missing(rootView, R.id.pfm_total_cell_title);
        }
        return new TotalCellBinding((CardView) rootView, amount, averageIcon, averageInfo, averageText, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
