package app.ui.lists;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccInputField;

public final class InputFieldsBinding implements ViewBinding {
  public final NccInputField firstInput;

  public final NccInputField secondInput;

  /** The root input field, under the name a single-field layout (search_input_field) gives it. */
  public final NccInputField inputField;

  public InputFieldsBinding(final NccInputField firstInput,
      final NccInputField secondInput) {
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.inputField = firstInput;
  }

  @Override
  public final View getRoot() {
    // firstInput is reported as the root view. secondInput never is.
    return firstInput;
  }
}
