/*
 * Binding for a layout whose root is itself a RecyclerView. It exposes that root together with a
 * second RecyclerView supplied by the caller.
 */
package app.bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class RecyclerPairBinding implements ViewBinding {

    public final RecyclerView rootView;
    public final RecyclerView primaryList;
    /** The list the screen fills: the root RecyclerView itself. */
    public final RecyclerView secondaryList;

    /**
     * primaryList is stored as given. secondaryList is not a parameter and points at the same
     * object as rootView, so an adapter set through either field changes one widget.
     */
    public RecyclerPairBinding(RecyclerView rootView, RecyclerView primaryList) {
        this.rootView = rootView;
        this.primaryList = primaryList;
        this.secondaryList = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
