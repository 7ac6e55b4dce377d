/*
 * A binding for a layout whose root is itself an NccInputField; rootView stores it, and getRoot
 * returns it typed as a plain View.
 */
package app.disputes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccInputField;

public final class InputFieldBinding implements ViewBinding {
  @NonNull public final NccInputField rootView;

  public InputFieldBinding(
      @NonNull NccInputField inputField) {
    this.rootView = inputField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
