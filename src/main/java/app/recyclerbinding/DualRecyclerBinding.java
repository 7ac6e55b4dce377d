/*
 * View binding holding two RecyclerView references. It reports the first list as its root view.
 */
package app.recyclerbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public DualRecyclerBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.primaryList = recyclerView;
        this.secondaryList = recyclerView2;
    }

    @Override
    public final View getRoot() {
        // secondaryList is never returned as root, so callers reach it only through its field.
        return this.primaryList;
    }
}
