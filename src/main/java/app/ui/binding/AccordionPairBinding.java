/*
 * Holds the views of a layout whose only bound view is an NccAccordionView at the root. The layout
 * is built either through inflate, which inflates it and then calls bind, or through bind on a
 * view that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccAccordionView;

import androidx.viewbinding.ViewBinding;

import com.cydalia.nb.R;

public final class AccordionPairBinding implements ViewBinding {
  @NonNull
  public final NccAccordionView rootView;

  @NonNull
  public final NccAccordionView secondAccordion;

  /**
   * Both arguments may be the same view; bind always passes it twice.
   */
  public AccordionPairBinding(@NonNull NccAccordionView rootView,
      @NonNull NccAccordionView secondAccordion) {
    this.rootView = rootView;
    this.secondAccordion = secondAccordion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates layout/tink_product_transactions_widget.xml, whose root is the accordion itself. */
  @NonNull
  public static AccordionPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and then added by hand when asked, so the parent still
    // supplies the layout params. Passing true to the inflater would return the parent instead of
    // the accordion.
    View root = inflater.inflate(R.layout.tink_product_transactions_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionPairBinding bind(@NonNull View rootView) {
    NccAccordionView accordion = (NccAccordionView) rootView;
    // rootView and secondAccordion end up as the same object, so a change made through either one
    // shows in both.
    return new AccordionPairBinding(accordion, accordion);
  }
}
