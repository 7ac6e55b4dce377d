/*
 * Inflates the insight action fragment layout and resolves its child views by id into final
 * fields. Two alias fields point at the same recycler and indicator objects. Each lookup first
 * records its id, so a failed lookup leaves the labelled block and the exception names exactly
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class ActionableLordaRiaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The list_empty_item container, which holds the empty-state image and label.
   */
  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final NccActivityIndicator loadingIndicator;

  /**
   * The loading_error view, shown in place of the list when loading fails.
   */
  @NonNull
  public final NccError errorView;

  /** {@link #recycler} under the name its id (content) gives it, as the fragment reads it. */
  @NonNull
  public final RecyclerView content;

  /** {@link #loadingIndicator} under the name its id (loading) gives it, as the fragment reads it. */
  @NonNull
  public final NccActivityIndicator loading;

  public ActionableLordaRiaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler, @NonNull LinearLayout emptyList,
      @NonNull NccActivityIndicator loadingIndicator, @NonNull NccError errorView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.emptyList = emptyList;
    this.loadingIndicator = loadingIndicator;
    this.errorView = errorView;
    // The aliases are set last and are the same objects, not copies, so either name reaches the
    // same view.
    this.content = recycler;
    this.loading = loadingIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionableLordaRiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.actionable_insight_summary_action_fragment, parent, false);
    // id always holds the id of the lookup in progress. When a lookup breaks out of the block, id
    // still holds the id that was not found.
    int id;
    missingId: {
      // The lookups run in this fixed order and the first missing id is the one reported. For
      // example, a layout without empty_label stops at the third lookup and never reaches loading.
      id = R.id.content;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recycler == null) {
        break missingId;
      }

      // empty_image and empty_label must be present for inflation to succeed, although the binding
      // stores only four of the six views it finds.
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.list_empty_item;
      LinearLayout emptyList = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.loading;
      NccActivityIndicator loadingIndicator = (NccActivityIndicator) ViewBindings.findChildViewById(root, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_error;
      NccError errorView = (NccError) ViewBindings.findChildViewById(root, id);
      if (errorView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is some other type throws
      // ClassCastException even when every id was found.
      return new ActionableLordaRiaBinding((FrameLayout) root, recycler, emptyList,
          loadingIndicator, errorView);
    }
    // getResourceName returns the qualified package:id/name form, so the message names the missing
    // entry rather than a raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
