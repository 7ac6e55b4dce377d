package payment.crossborder.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/crossborder_selection_list_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ListBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccError crossborderListError;
    public final RecyclerView crossborderRecyclerview;
    public final LceContainerLayout inflate;

    public ListBinding(LceContainerLayout rootView, NccError crossborderListError, RecyclerView crossborderRecyclerview, LceContainerLayout inflate) {
        this.rootView = rootView;
        this.crossborderListError = crossborderListError;
        this.crossborderRecyclerview = crossborderRecyclerview;
        this.inflate = inflate;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static ListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crossborder_selection_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ListBinding bind(View rootView) {
        NccError crossborderListError = ViewBindings.findChildViewById(rootView, R.id.crossborder_list_error);
        if (crossborderListError == null) {
            throw missing(rootView, R.id.crossborder_list_error);
        }
        RecyclerView crossborderRecyclerview = ViewBindings.findChildViewById(rootView, R.id.crossborder_recyclerview);
        if (crossborderRecyclerview == null) {
            throw missing(rootView, R.id.crossborder_recyclerview);
        }
        LceContainerLayout inflate = ViewBindings.findChildViewById(rootView, R.id.inflate);
        if (inflate == null) {
            throw missing(rootView, R.id.inflate);
        }
        return new ListBinding((LceContainerLayout) rootView, crossborderListError, crossborderRecyclerview, inflate);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
