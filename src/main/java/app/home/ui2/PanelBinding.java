/*
 * View binding over two NccPanel references. getRoot exposes the root panel, and the secondary
 * panel is reachable both as a field and through the banner accessor.
 */
package app.home.ui2;

import android.view.View;

import com.cydalia.ncc.NccPanel;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
    public final NccPanel secondaryPanel;
    public final NccPanel rootView;

    public PanelBinding(NccPanel rootView, NccPanel secondaryPanel) {
        this.rootView = rootView;
        this.secondaryPanel = secondaryPanel;
    }

    /** The other-banks banner panel: the secondary panel. */
    public NccPanel getOtherBanksBannerPanel() {
        return this.secondaryPanel;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
