package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/grounds_of_dispute_undefined_yes_no.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountTransactionsView implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView label;
    public final RadioGroup radioGroup;
    public final TextView errorText;

    public AccountTransactionsView(LinearLayout rootView, TextView label, RadioGroup radioGroup, TextView errorText) {
        this.rootView = rootView;
        this.label = label;
        this.radioGroup = radioGroup;
        this.errorText = errorText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
