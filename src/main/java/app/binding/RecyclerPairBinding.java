/*
 * Holds two RecyclerViews supplied by the caller as a single binding.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {
    public final RecyclerView first;
    public final RecyclerView second;

    public RecyclerPairBinding(RecyclerView first, RecyclerView second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        // Only the first list is reported as root; the second is reachable solely through its
        // field.
        return first;
    }
}
