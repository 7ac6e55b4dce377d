package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.BulletTextView;

/** View binding of layout/default_product_item.xml, written by hand (no view-binding generator runs in this build). */
public final class DefaultAccountSwitchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccSingleTextItem defaultAccountSwitch;
    public final BulletTextView defaultAccountSwitchDescription1;

    public DefaultAccountSwitchBinding(LinearLayout rootView, NccSingleTextItem defaultAccountSwitch, BulletTextView defaultAccountSwitchDescription1) {
        this.rootView = rootView;
        this.defaultAccountSwitch = defaultAccountSwitch;
        this.defaultAccountSwitchDescription1 = defaultAccountSwitchDescription1;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DefaultAccountSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DefaultAccountSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.default_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DefaultAccountSwitchBinding bind(View rootView) {
        NccSingleTextItem defaultAccountSwitch = ViewBindings.findChildViewById(rootView, R.id.default_account_switch);
        if (defaultAccountSwitch == null) {
            throw missing(rootView, R.id.default_account_switch);
        }
        BulletTextView defaultAccountSwitchDescription1 = ViewBindings.findChildViewById(rootView, R.id.default_account_switch_description1);
        if (defaultAccountSwitchDescription1 == null) {
            throw missing(rootView, R.id.default_account_switch_description1);
        }
        return new DefaultAccountSwitchBinding((LinearLayout) rootView, defaultAccountSwitch, defaultAccountSwitchDescription1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
