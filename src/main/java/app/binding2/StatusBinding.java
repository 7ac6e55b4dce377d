package app.binding2;

import viewbinding.ViewBinding;

import android.view.View;

import com.cydalia.ncc.NccStatus;

/**
 * root and footerStatus are separate NccStatus views. The first constructor argument is the root.
 */
public final class StatusBinding implements ViewBinding {
    public final NccStatus footerStatus;
    /** The promo status view (the second argument), as the card enrol promo reads it. */
    public final NccStatus status;
    public final NccStatus root;

    public StatusBinding(NccStatus status, NccStatus status2) {
        this.root = status;
        this.footerStatus = status2;
        this.status = status2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
