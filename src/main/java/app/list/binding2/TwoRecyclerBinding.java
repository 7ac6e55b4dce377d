/*
 * Holds two RecyclerViews that were found elsewhere as a ViewBinding; it does no inflating or view
 * lookup of its own.
 */
package app.list.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TwoRecyclerBinding implements ViewBinding {
  public final RecyclerView primaryList;
  public final RecyclerView secondaryList;

  public TwoRecyclerBinding(RecyclerView primaryList,
                            RecyclerView secondaryList) {
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  @Override
  public final View getRoot() {
    // getRoot always returns primaryList, so secondaryList can be reached only through its field.
    return primaryList;
  }
}
