package app.bindings2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.nb.R;

/**
 * View binding of the own-transfer card note (own_transfer_card_container in
 * layout/own_transfer_fragment.xml): the card image and the note text. Written by hand, as no
 * view-binding generator runs in this build.
 */
public final class OwnTransferCardBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView ownTransferCardImg;

    public final TextView ownTransferCardInfo;

    public OwnTransferCardBinding(LinearLayout root, ImageView ownTransferCardImg, TextView ownTransferCardInfo) {
        this.root = root;
        this.ownTransferCardImg = ownTransferCardImg;
        this.ownTransferCardInfo = ownTransferCardInfo;
    }

    /** Binds the card note whose container is [rootView]; a missing view throws with its resource name. */
    public static OwnTransferCardBinding bind(View rootView) {
        int viewId = R.id.own_transfer_card_img;
        ImageView ownTransferCardImg = ViewBindings.findChildViewById(rootView, viewId);
        if (ownTransferCardImg != null) {
            viewId = R.id.own_transfer_card_info;
            TextView ownTransferCardInfo = ViewBindings.findChildViewById(rootView, viewId);
            if (ownTransferCardInfo != null) {
                return new OwnTransferCardBinding((LinearLayout) rootView, ownTransferCardImg, ownTransferCardInfo);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
