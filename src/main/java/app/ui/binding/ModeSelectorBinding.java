package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/mode_selector.xml, written by hand (no view-binding generator runs in this build). */
public final class ModeSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView close;
    public final NccSingleTextItem monthly;
    public final NccSingleTextItem yearly;

    public ModeSelectorBinding(LinearLayout rootView, ImageView close, NccSingleTextItem monthly, NccSingleTextItem yearly) {
        this.rootView = rootView;
        this.close = close;
        this.monthly = monthly;
        this.yearly = yearly;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ModeSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ModeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mode_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ModeSelectorBinding bind(View rootView) {
        ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
        if (close == null) {
            throw missing(rootView, R.id.close);
        }
        NccSingleTextItem monthly = ViewBindings.findChildViewById(rootView, R.id.monthly);
        if (monthly == null) {
            throw missing(rootView, R.id.monthly);
        }
        NccSingleTextItem yearly = ViewBindings.findChildViewById(rootView, R.id.yearly);
        if (yearly == null) {
            throw missing(rootView, R.id.yearly);
        }
        return new ModeSelectorBinding((LinearLayout) rootView, close, monthly, yearly);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
