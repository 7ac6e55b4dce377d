/*
 * Inflates the category details view, whose root is an LceContainerLayout, and checks that five
 * child ids exist. The binding keeps the list, the error icon and the root, and the root is
 * exposed as both rootView and container. The lookups follow the same pattern as the other
 * bindings: id is set first, and the first absent id ends the block and is named in the thrown
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccLoadingScreen;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class CategoryDetailsBinding implements ViewBinding {
  @NonNull
  public final LceContainerLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View errorIcon;

  /**
   * The same object as rootView, stored under a second name.
   */
  @NonNull
  public final LceContainerLayout container;

  public CategoryDetailsBinding(@NonNull LceContainerLayout rootView,
      @NonNull RecyclerView list, @NonNull View errorIcon,
      @NonNull LceContainerLayout container) {
    this.rootView = rootView;
    this.list = list;
    this.errorIcon = errorIcon;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated unattached; parent only supplies the layout params, so null is allowed.
    View root = inflater.inflate(R.layout.category_details_view, parent, false);
    // id always holds the id currently being searched, so the exception message after the block
    // names the one that failed.
    int id;
    missingId: {
      // category_error, category_loading and pfm_category_error_label are required to be present.
      // They are only checked for null and are not passed to the constructor.
      id = R.id.category_error;
      NestedScrollView errorView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.category_item_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.category_loading;
      NccLoadingScreen loading = (NccLoadingScreen) ViewBindings.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pfm_category_error_icon;
      View errorIcon = ViewBindings.findChildViewById(root, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.pfm_category_error_label;
      TextView errorLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (errorLabel == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a root of another type throws ClassCastException
      // instead of the missing-id error.
      LceContainerLayout container = (LceContainerLayout) root;

      return new CategoryDetailsBinding(container, list, errorIcon, container);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
