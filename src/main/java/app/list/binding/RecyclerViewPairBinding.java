/*
 * View binding over two RecyclerViews in which the first list is also the root returned by
 * getRoot, so the second list is reached only through its own field.
 */
package app.list.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewPairBinding implements ViewBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public RecyclerViewPairBinding(RecyclerView primaryList, RecyclerView secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public final View getRoot() {
        return this.primaryList;
    }
}
