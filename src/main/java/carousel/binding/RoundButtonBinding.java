/*
 * Pairs an NccRoundButton root with its TextView label. With no lookup or inflate method, whoever
 * creates it supplies both views, and getRoot returns the button.
 */
package carousel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccRoundButton;

public final class RoundButtonBinding implements ViewBinding {

  @NonNull public final NccRoundButton button;
  @NonNull public final TextView label;

  public RoundButtonBinding(@NonNull NccRoundButton rootView, @NonNull TextView label) {
    this.button = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return button;
  }
}
