/*
 * Groups a RelativeLayout root, a RecyclerView, an NccActivityIndicator and a nested
 * InputFieldsBinding, all supplied by the caller. Each view is stored twice, once under a generic
 * name and once under the name of its layout id, and both fields refer to the same object.
 */
package app.ui.lists;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccActivityIndicator;

public final class ListLoadingBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  public final NccActivityIndicator activityIndicator;

  public final InputFieldsBinding inputFields;

  /** The same views under the names of their layout ids (contact_list_recycler, loading_view, search_input_field). */
  public final RecyclerView contactListRecycler;

  public final NccActivityIndicator loadingView;

  public final InputFieldsBinding searchInputField;

  public ListLoadingBinding(
      final RelativeLayout rootLayout,
      final RecyclerView recyclerView,
      final NccActivityIndicator activityIndicator,
      final InputFieldsBinding inputFields
  ) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.activityIndicator = activityIndicator;
    this.inputFields = inputFields;
    // The aliases must be assigned from the same parameters so the two names never point at
    // different views.
    this.contactListRecycler = recyclerView;
    this.loadingView = activityIndicator;
    this.searchInputField = inputFields;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
