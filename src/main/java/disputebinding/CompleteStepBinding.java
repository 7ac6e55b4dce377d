package disputebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;

/** View binding of layout/card_dispute_complete_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CompleteStepBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout rootLayout;
    public final TextView cardDisputeCompleteMessage;
    public final TextView cardDisputeCompleteTitle;
    public final NccButton cardDisputeCompleteDoneButton;

    public CompleteStepBinding(RelativeLayout rootView, RelativeLayout rootLayout, TextView cardDisputeCompleteMessage, TextView cardDisputeCompleteTitle, NccButton cardDisputeCompleteDoneButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.cardDisputeCompleteMessage = cardDisputeCompleteMessage;
        this.cardDisputeCompleteTitle = cardDisputeCompleteTitle;
        this.cardDisputeCompleteDoneButton = cardDisputeCompleteDoneButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CompleteStepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompleteStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_dispute_complete_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CompleteStepBinding bind(View rootView) {
        RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.root_layout);
        if (rootLayout == null) {
            throw missing(rootView, R.id.root_layout);
        }
        TextView cardDisputeCompleteMessage = ViewBindings.findChildViewById(rootView, R.id.card_dispute_complete_message);
        if (cardDisputeCompleteMessage == null) {
            throw missing(rootView, R.id.card_dispute_complete_message);
        }
        TextView cardDisputeCompleteTitle = ViewBindings.findChildViewById(rootView, R.id.card_dispute_complete_title);
        if (cardDisputeCompleteTitle == null) {
            throw missing(rootView, R.id.card_dispute_complete_title);
        }
        NccButton cardDisputeCompleteDoneButton = ViewBindings.findChildViewById(rootView, R.id.card_dispute_complete_done_button);
        if (cardDisputeCompleteDoneButton == null) {
            throw missing(rootView, R.id.card_dispute_complete_done_button);
        }
        return new CompleteStepBinding((RelativeLayout) rootView, rootLayout, cardDisputeCompleteMessage, cardDisputeCompleteTitle, cardDisputeCompleteDoneButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
