/*
 * A view binding over two RecyclerViews: getRoot returns the first one given, and getRecycler
 * returns the second.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerHolder implements ViewBinding {
    public final RecyclerView secondary;
    public final RecyclerView root;

    /**
     * Argument order matters, with the root first and the list second. Swapping them makes getRoot
     * return the list.
     */
    public RecyclerHolder(RecyclerView root, RecyclerView secondary) {
        this.root = root;
        this.secondary = secondary;
    }

    /** The list of the layout (the second view given). */
    public RecyclerView getRecycler() {
        return secondary;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return root;
    }
}
