/*
 * Holds two RecyclerViews passed in by its caller, with the first one returned as the binding
 * root.
 */
package app.ui.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public DualRecyclerBinding(final RecyclerView firstList, final RecyclerView secondList) {
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  public final View getRoot() {
    return firstList;
  }
}
