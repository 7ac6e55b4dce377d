package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;

/** View binding of layout/card_dispute_start_fragment.xml, built by StartStepFragment.createBinding (no view-binding generator runs in this build). */
public final class GroundsOfDisputeData implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout welleZaStartFragment;
    public final TextView guidanceBody;
    public final TextView guidanceTitle;
    public final NccButton continueButton;

    public GroundsOfDisputeData(RelativeLayout rootView, RelativeLayout welleZaStartFragment, TextView guidanceBody, TextView guidanceTitle, NccButton continueButton) {
        this.rootView = rootView;
        this.welleZaStartFragment = welleZaStartFragment;
        this.guidanceBody = guidanceBody;
        this.guidanceTitle = guidanceTitle;
        this.continueButton = continueButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
