package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccAccordionView;

import androidx.viewbinding.ViewBinding;

/**
 * Both fields are NccAccordionViews; getRoot always returns rootView.
 */
public final class AccordionPairBinding implements ViewBinding {
  @NonNull
  public final NccAccordionView rootView;

  @NonNull
  public final NccAccordionView secondAccordion;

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

}
