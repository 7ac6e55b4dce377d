package app.ui.binding3;

import android.view.View;

import com.cydalia.ncc.NccPanel;

/**
 * The root view is always the NccPanel passed to the constructor.
 */
public final class NccPanelBinding implements E3.a_2 {
  public final NccPanel nccPanel;

  public NccPanelBinding(NccPanel nccPanel) {
      this.nccPanel = nccPanel;
  }

  @Override
  public final View getRoot() {
    return nccPanel;
  }
}
