package app.home.ui2;

import androidx.recyclerview.widget.RecyclerView;
import com.cydalia.ncc.NccButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/quick_actions_contextual_edit_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class QuickActionsContextualEditBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final NccButton quickActionsContextualEditCloseButton;
    public final RecyclerView quickActionsContextualEditGrid;
    /** {@link #quickActionsContextualEditGrid}, under the name its callers read. */
    public final RecyclerView grid;
    public final NccButton quickActionsContextualSaveButton;

    public QuickActionsContextualEditBinding(NestedScrollView rootView, NccButton quickActionsContextualEditCloseButton, RecyclerView quickActionsContextualEditGrid, NccButton quickActionsContextualSaveButton) {
        this.rootView = rootView;
        this.quickActionsContextualEditCloseButton = quickActionsContextualEditCloseButton;
        this.quickActionsContextualEditGrid = quickActionsContextualEditGrid;
        this.grid = quickActionsContextualEditGrid;
        this.quickActionsContextualSaveButton = quickActionsContextualSaveButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static QuickActionsContextualEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickActionsContextualEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quick_actions_contextual_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static QuickActionsContextualEditBinding bind(View rootView) {
        NccButton quickActionsContextualEditCloseButton = ViewBindings.findChildViewById(rootView, R.id.quick_actions_contextual_edit_close_button);
        if (quickActionsContextualEditCloseButton == null) {
            throw missing(rootView, R.id.quick_actions_contextual_edit_close_button);
        }
        RecyclerView quickActionsContextualEditGrid = ViewBindings.findChildViewById(rootView, R.id.quick_actions_contextual_edit_grid);
        if (quickActionsContextualEditGrid == null) {
            throw missing(rootView, R.id.quick_actions_contextual_edit_grid);
        }
        NccButton quickActionsContextualSaveButton = ViewBindings.findChildViewById(rootView, R.id.quick_actions_contextual_save_button);
        if (quickActionsContextualSaveButton == null) {
            throw missing(rootView, R.id.quick_actions_contextual_save_button);
        }
        return new QuickActionsContextualEditBinding((NestedScrollView) rootView, quickActionsContextualEditCloseButton, quickActionsContextualEditGrid, quickActionsContextualSaveButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
