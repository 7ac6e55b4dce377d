package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/ncc_donut_step_item.xml, written by hand (no view-binding generator runs in this build). */
public final class DonutStepItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView currentStepItem;
    public final ProgressBar stepItemProgressBar;

    public DonutStepItemBinding(ConstraintLayout rootView, TextView currentStepItem, ProgressBar stepItemProgressBar) {
        this.rootView = rootView;
        this.currentStepItem = currentStepItem;
        this.stepItemProgressBar = stepItemProgressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DonutStepItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DonutStepItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_donut_step_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DonutStepItemBinding bind(View rootView) {
        TextView currentStepItem = ViewBindings.findChildViewById(rootView, R.id.current_step_item);
        if (currentStepItem == null) {
            throw missing(rootView, R.id.current_step_item);
        }
        ProgressBar stepItemProgressBar = ViewBindings.findChildViewById(rootView, R.id.step_item_progress_bar);
        if (stepItemProgressBar == null) {
            throw missing(rootView, R.id.step_item_progress_bar);
        }
        return new DonutStepItemBinding((ConstraintLayout) rootView, currentStepItem, stepItemProgressBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
