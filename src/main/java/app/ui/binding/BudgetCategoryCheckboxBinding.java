/*
 * Inflates the budget category checkbox row and resolves its three child views by id. If an id is
 * missing, the labelled block exits and the code throws NullPointerException naming the first
 * absent id, because id is updated before each lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

/**
 * Checkbox row for a budget category, with an icon, an indent and a label in a LinearLayout root.
 */
public final class BudgetCategoryCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View listItemIndent;

  @NonNull
  public final TextView label;

  public BudgetCategoryCheckboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull View listItemIndent, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.listItemIndent = listItemIndent;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetCategoryCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout params in the XML are not applied, and the row is
    // not attached anywhere. The caller adds it to a container later.
    View root = inflater.inflate(R.layout.budget_category_with_checkbox, null, false);
    int id;
    missingId: {
      // The checkbox_item id is bound as icon, and primary_text is bound as label. The field names
      // differ from the ids.
      id = R.id.checkbox_item;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_item_indent;
      View listItemIndent = ViewBindings.findChildViewById(root, id);
      if (listItemIndent == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView label = (TextView) ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all three
      // lookups have passed.
      return new BudgetCategoryCheckboxBinding((LinearLayout) root, icon, listItemIndent, label);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
