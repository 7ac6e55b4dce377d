/*
 * Pairs a NestedScrollView, used as the binding root, with a RecyclerView; both come from the
 * caller and are stored as given, with no lookup or null check.
 */
package app.ui.lists;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public ScrollListBinding(final NestedScrollView scrollView, final RecyclerView recyclerView) {
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return scrollView;
  }
}
