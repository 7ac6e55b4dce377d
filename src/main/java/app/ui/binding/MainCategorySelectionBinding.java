/*
 * Binds an inflated main category row. The row's root LinearLayout doubles as the selection
 * container, and the code finds the title item and the sub-category container by id. The root is
 * exposed as rootView, mainCategorySelectionContainer and content, all of which are the same
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccSingleTextItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class MainCategorySelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NccSingleTextItem titleItem;

  /**
   * The root view itself, stored again under the container name that the layout's root id gives
   * it.
   */
  @NonNull
  public final LinearLayout mainCategorySelectionContainer;

  /**
   * The pfm_sub_categories container that holds the sub-category rows of this main category.
   */
  @NonNull
  public final LinearLayout subCategories;

  /** The whole row (the root container), which carries the row's tag and accessibility text. */
  @NonNull
  public final LinearLayout content;

  public MainCategorySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull NccSingleTextItem titleItem, @NonNull LinearLayout mainCategorySelectionContainer,
      @NonNull LinearLayout subCategories) {
    this.rootView = rootView;
    this.titleItem = titleItem;
    this.mainCategorySelectionContainer = mainCategorySelectionContainer;
    this.subCategories = subCategories;
    // content is given the container argument, which bind passes as the root. All three root names
    // therefore point at one view.
    this.content = mainCategorySelectionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCategorySelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title lookup runs first. If it is missing, the exception names
      // main_category_selection_title_text even when the sub-category id is absent as well.
      id = R.id.main_category_selection_title_text;
      NccSingleTextItem titleItem = (NccSingleTextItem) ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A non-LinearLayout root with a valid title throws
      // ClassCastException before pfm_sub_categories is checked.
      LinearLayout mainCategorySelectionContainer = (LinearLayout) rootView;

      id = R.id.pfm_sub_categories;
      LinearLayout subCategories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      return new MainCategorySelectionBinding(mainCategorySelectionContainer, titleItem,
          mainCategorySelectionContainer, subCategories);
    }
    // id still holds whichever of the two ids failed, because each lookup sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
