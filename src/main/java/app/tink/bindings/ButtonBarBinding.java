/*
 * View binding for a button bar rooted in a RelativeLayout that exposes one NccButton. It is built
 * only through its constructor, and getRoot returns the layout passed in there.
 */
package app.tink.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NccButton button;

  // The second button is accepted but not kept.
  public ButtonBarBinding(@NonNull RelativeLayout rootView, @NonNull NccButton button,
      @NonNull NccButton extraButton) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
