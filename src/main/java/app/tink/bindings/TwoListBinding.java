/*
 * View binding for the product selection layout, whose inflated root is itself a RecyclerView; the
 * same view fills rootView, firstList and secondList. getRoot narrows the ViewBinding return type
 * to RecyclerView.
 */
package app.tink.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TwoListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  public TwoListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  /** Inflates the product selection list, whose root RecyclerView serves as both lists. */
  @NonNull
  public static TwoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached; attaching is done in a separate step below, after the parent has
    // supplied layout params.
    View root = inflater.inflate(nb.features.tink_common.R.layout.tink_product_selection, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's top element to be a RecyclerView; no child ids are checked.
    RecyclerView list = (RecyclerView) root;
    return new TwoListBinding(list, list, list);
  }

}
