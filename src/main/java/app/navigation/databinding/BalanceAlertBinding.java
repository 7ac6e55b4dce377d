package app.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/balance_alert_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class BalanceAlertBinding implements ViewBinding {
    private final ScrollView rootView;
    public final NccInputField balanceAlertOverInput;
    public final NccSingleTextItem balanceAlertOverSwitch;
    public final NccInputField balanceAlertUnderInput;
    public final NccSingleTextItem balanceAlertUnderSwitch;

    public BalanceAlertBinding(ScrollView rootView, NccInputField balanceAlertOverInput, NccSingleTextItem balanceAlertOverSwitch, NccInputField balanceAlertUnderInput, NccSingleTextItem balanceAlertUnderSwitch) {
        this.rootView = rootView;
        this.balanceAlertOverInput = balanceAlertOverInput;
        this.balanceAlertOverSwitch = balanceAlertOverSwitch;
        this.balanceAlertUnderInput = balanceAlertUnderInput;
        this.balanceAlertUnderSwitch = balanceAlertUnderSwitch;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static BalanceAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BalanceAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.balance_alert_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BalanceAlertBinding bind(View rootView) {
        NccInputField balanceAlertOverInput = ViewBindings.findChildViewById(rootView, R.id.balance_alert_over_input);
        if (balanceAlertOverInput == null) {
            throw missing(rootView, R.id.balance_alert_over_input);
        }
        NccSingleTextItem balanceAlertOverSwitch = ViewBindings.findChildViewById(rootView, R.id.balance_alert_over_switch);
        if (balanceAlertOverSwitch == null) {
            throw missing(rootView, R.id.balance_alert_over_switch);
        }
        NccInputField balanceAlertUnderInput = ViewBindings.findChildViewById(rootView, R.id.balance_alert_under_input);
        if (balanceAlertUnderInput == null) {
            throw missing(rootView, R.id.balance_alert_under_input);
        }
        NccSingleTextItem balanceAlertUnderSwitch = ViewBindings.findChildViewById(rootView, R.id.balance_alert_under_switch);
        if (balanceAlertUnderSwitch == null) {
            throw missing(rootView, R.id.balance_alert_under_switch);
        }
        return new BalanceAlertBinding((ScrollView) rootView, balanceAlertOverInput, balanceAlertOverSwitch, balanceAlertUnderInput, balanceAlertUnderSwitch);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
