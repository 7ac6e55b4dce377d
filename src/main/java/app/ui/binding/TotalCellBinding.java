package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/total_cell.xml, written by hand (no view-binding generator runs in this build). */
public final class TotalCellBinding implements ViewBinding {
    private final CardView rootView;
    public final View pfmTotalCellAmount;
    public final View pfmTotalCellAverageIcon;
    public final View pfmTotalCellAverageInfo;
    public final View pfmTotalCellAverageText;
    public final View pfmTotalCellTitle;

    public TotalCellBinding(CardView rootView, View pfmTotalCellAmount, View pfmTotalCellAverageIcon, View pfmTotalCellAverageInfo, View pfmTotalCellAverageText, View pfmTotalCellTitle) {
        this.rootView = rootView;
        this.pfmTotalCellAmount = pfmTotalCellAmount;
        this.pfmTotalCellAverageIcon = pfmTotalCellAverageIcon;
        this.pfmTotalCellAverageInfo = pfmTotalCellAverageInfo;
        this.pfmTotalCellAverageText = pfmTotalCellAverageText;
        this.pfmTotalCellTitle = pfmTotalCellTitle;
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
        View pfmTotalCellAmount = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_amount);
        if (pfmTotalCellAmount == null) {
            throw missing(rootView, R.id.pfm_total_cell_amount);
        }
        View pfmTotalCellAverageIcon = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_icon);
        if (pfmTotalCellAverageIcon == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_icon);
        }
        View pfmTotalCellAverageInfo = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_info);
        if (pfmTotalCellAverageInfo == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_info);
        }
        View pfmTotalCellAverageText = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_average_text);
        if (pfmTotalCellAverageText == null) {
            throw missing(rootView, R.id.pfm_total_cell_average_text);
        }
        View pfmTotalCellTitle = ViewBindings.findChildViewById(rootView, R.id.pfm_total_cell_title);
        if (pfmTotalCellTitle == null) {
            throw missing(rootView, R.id.pfm_total_cell_title);
        }
        return new TotalCellBinding((CardView) rootView, pfmTotalCellAmount, pfmTotalCellAverageIcon, pfmTotalCellAverageInfo, pfmTotalCellAverageText, pfmTotalCellTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
