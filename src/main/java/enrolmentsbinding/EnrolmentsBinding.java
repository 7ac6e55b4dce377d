package enrolmentsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/enrolments.xml, written by hand (no view-binding generator runs in this build). */
public final class EnrolmentsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LceContainerLayout lceContainerLayout;
    public final RecyclerView enrolmentsList;
    public final Button deleteAllButton;
    public final View apply;

    public EnrolmentsBinding(LinearLayout rootView, LceContainerLayout lceContainerLayout, RecyclerView enrolmentsList, Button deleteAllButton, View apply) {
        this.rootView = rootView;
        this.lceContainerLayout = lceContainerLayout;
        this.enrolmentsList = enrolmentsList;
        this.deleteAllButton = deleteAllButton;
        this.apply = apply;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EnrolmentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnrolmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enrolments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EnrolmentsBinding bind(View rootView) {
        LceContainerLayout lceContainerLayout = ViewBindings.findChildViewById(rootView, R.id.lceContainerLayout);
        if (lceContainerLayout == null) {
            throw missing(rootView, R.id.lceContainerLayout);
        }
        RecyclerView enrolmentsList = ViewBindings.findChildViewById(rootView, R.id.enrolments_list);
        if (enrolmentsList == null) {
            throw missing(rootView, R.id.enrolments_list);
        }
        Button deleteAllButton = ViewBindings.findChildViewById(rootView, R.id.delete_all_button);
        if (deleteAllButton == null) {
            throw missing(rootView, R.id.delete_all_button);
        }
        View apply = ViewBindings.findChildViewById(rootView, R.id.apply);
        if (apply == null) {
            throw missing(rootView, R.id.apply);
        }
        return new EnrolmentsBinding((LinearLayout) rootView, lceContainerLayout, enrolmentsList, deleteAllButton, apply);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
