package app.recyclerbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerBinding implements E3.a_2 {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public DualRecyclerBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.primaryList = recyclerView;
        this.secondaryList = recyclerView2;
    }

    /**
     * Only primaryList is exposed as the root; secondaryList is reachable only through its field.
     */
    @Override
    public final View getRoot() {
        return this.primaryList;
    }
}
