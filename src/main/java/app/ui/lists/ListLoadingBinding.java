package app.ui.lists;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccActivityIndicator;

/**
 * Binding whose root is a RelativeLayout. The input fields are kept as a nested
 * InputFieldsBinding, not as separate fields.
 */
public final class ListLoadingBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  public final NccActivityIndicator activityIndicator;

  public final InputFieldsBinding inputFields;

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
  }

  @Override
  public final View getRoot() {
    // Returns rootLayout, not the root of the nested inputFields binding.
    return rootLayout;
  }
}
