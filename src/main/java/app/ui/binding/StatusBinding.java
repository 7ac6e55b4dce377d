/*
 * Pairs a LinearLayout root with one NccStatus view. The class is built only through its
 * constructor, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccStatus;

import androidx.viewbinding.ViewBinding;

public final class StatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NccStatus status;

  public StatusBinding(@NonNull LinearLayout rootView, @NonNull NccStatus status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
