package app.list.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding implements E3.a_2 {
  public final RecyclerView primaryList;
  public final RecyclerView secondaryList;

  public RecyclerPairBinding(RecyclerView primaryList,
                             RecyclerView secondaryList) {
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  /**
   * The root is primaryList, so secondaryList is never returned from here.
   */
  @Override
  public final View getRoot() {
    return primaryList;
  }
}
