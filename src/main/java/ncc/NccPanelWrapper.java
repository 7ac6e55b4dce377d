/*
 * Lets an NccPanel serve as a ViewBinding; getRoot returns the wrapped panel itself, so binding
 * and root are one view.
 */
package ncc;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccPanel;

public final class NccPanelWrapper implements ViewBinding {

    public final NccPanel panel;

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.panel;
    }

    public NccPanelWrapper(NccPanel nccPanel) {
        super();
        this.panel = nccPanel;
    }
}
