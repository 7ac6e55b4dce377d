/*
 * View binding whose root view is the NccPanel passed to its constructor, kept in a public final
 * field.
 */
package app.ui.binding3;

import android.view.View;

import com.cydalia.ncc.NccPanel;
import androidx.viewbinding.ViewBinding;

public final class NccPanelBinding implements ViewBinding {
  public final NccPanel nccPanel;

  public NccPanelBinding(NccPanel nccPanel) {
      this.nccPanel = nccPanel;
  }

  @Override
  public final View getRoot() {
    return nccPanel;
  }
}
