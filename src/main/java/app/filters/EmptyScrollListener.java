/*
 * Scroll listener whose state-change callback does nothing, so scroll events have no effect
 * through it.
 */
package app.filters;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
