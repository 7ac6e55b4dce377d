package app.list.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cydalia.nb.R;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {
  private final View rootView;
  public final RecyclerView primaryList;
  public final RecyclerView secondaryList;

  public RecyclerPairBinding(RecyclerView primaryList,
                             RecyclerView secondaryList) {
    this.rootView = primaryList;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  /** Binding of layout/settings_recycler_pair.xml, whose root holds both lists. */
  public RecyclerPairBinding(View rootView, RecyclerView primaryList,
                             RecyclerView secondaryList) {
    this.rootView = rootView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  /**
   * With the two-list constructor the root is primaryList, so secondaryList is never returned from
   * here; an inflated binding's root is the layout that holds both lists.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RecyclerPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_recycler_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up both lists; a missing one throws with its resource name. */
  public static RecyclerPairBinding bind(View rootView) {
    RecyclerView primaryList = ViewBindings.findChildViewById(rootView, R.id.settings_primary_list);
    if (primaryList == null) {
      throw missing(rootView, R.id.settings_primary_list);
    }
    RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, R.id.settings_secondary_list);
    if (secondaryList == null) {
      throw missing(rootView, R.id.settings_secondary_list);
    }
    return new RecyclerPairBinding(rootView, primaryList, secondaryList);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
