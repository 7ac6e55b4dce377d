package app.list.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoRecyclerBinding implements E3.a_2 {
  public final RecyclerView primaryList;
  public final RecyclerView secondaryList;

  public TwoRecyclerBinding(RecyclerView primaryList,
                            RecyclerView secondaryList) {
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  /**
   * The root is the first list itself. The second list is reachable only through its field.
   */
  @Override
  public final View getRoot() {
    return primaryList;
  }
}
