/*
 * Pairs a LinearLayout root with one NccDoubleTextItem. The class is built only through its
 * constructor, with both views supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccDoubleTextItem;

import androidx.viewbinding.ViewBinding;

public final class DoubleTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NccDoubleTextItem item;

  public DoubleTextItemBinding(@NonNull LinearLayout rootView, @NonNull NccDoubleTextItem item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
