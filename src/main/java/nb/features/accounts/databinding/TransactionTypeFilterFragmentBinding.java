package nb.features.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/transaction_type_filter_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TransactionTypeFilterFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioGroup transactionTypeRadioGroup;
    public final RadioButton allRadio;
    public final RadioButton incomingRadio;
    public final RadioButton outgoingRadio;

    public TransactionTypeFilterFragmentBinding(LinearLayout rootView, RadioGroup transactionTypeRadioGroup, RadioButton allRadio, RadioButton incomingRadio, RadioButton outgoingRadio) {
        this.rootView = rootView;
        this.transactionTypeRadioGroup = transactionTypeRadioGroup;
        this.allRadio = allRadio;
        this.incomingRadio = incomingRadio;
        this.outgoingRadio = outgoingRadio;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransactionTypeFilterFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionTypeFilterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transaction_type_filter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TransactionTypeFilterFragmentBinding bind(View rootView) {
        RadioGroup transactionTypeRadioGroup = ViewBindings.findChildViewById(rootView, R.id.transaction_type_radio_group);
        if (transactionTypeRadioGroup == null) {
            throw missing(rootView, R.id.transaction_type_radio_group);
        }
        RadioButton allRadio = ViewBindings.findChildViewById(rootView, R.id.all_radio);
        if (allRadio == null) {
            throw missing(rootView, R.id.all_radio);
        }
        RadioButton incomingRadio = ViewBindings.findChildViewById(rootView, R.id.incoming_radio);
        if (incomingRadio == null) {
            throw missing(rootView, R.id.incoming_radio);
        }
        RadioButton outgoingRadio = ViewBindings.findChildViewById(rootView, R.id.outgoing_radio);
        if (outgoingRadio == null) {
            throw missing(rootView, R.id.outgoing_radio);
        }
        return new TransactionTypeFilterFragmentBinding((LinearLayout) rootView, transactionTypeRadioGroup, allRadio, incomingRadio, outgoingRadio);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
