package nb.features.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/card_block_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardBlockFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentContainer;
    public final View cardBlockPermanent;
    public final NccSingleTextItem cardBlockTemporary;
    public final Button cardContinueDisputeButton;
    public final TextView additionalHardBlockInfo;
    public final View getReplacementCard;
    public final TextView cardBlockBodytext;
    public final View cardContactUs;
    public final View welleZaEntryPoint;
    public final NccDoubleTextItem cardClose;
    public final com.cydalia.ncc.NccStepIndicator stepIndicator;
    public final androidx.compose.ui.platform.ComposeView topHeaderComposable;
    public final LinearLayout blockedCardContent;

    public CardBlockFragmentBinding(LinearLayout rootView, LinearLayout contentContainer, View cardBlockPermanent, NccSingleTextItem cardBlockTemporary, Button cardContinueDisputeButton, TextView additionalHardBlockInfo, View getReplacementCard, TextView cardBlockBodytext, View cardContactUs, View welleZaEntryPoint, NccDoubleTextItem cardClose, com.cydalia.ncc.NccStepIndicator stepIndicator, androidx.compose.ui.platform.ComposeView topHeaderComposable, LinearLayout blockedCardContent) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.cardBlockPermanent = cardBlockPermanent;
        this.cardBlockTemporary = cardBlockTemporary;
        this.cardContinueDisputeButton = cardContinueDisputeButton;
        this.additionalHardBlockInfo = additionalHardBlockInfo;
        this.getReplacementCard = getReplacementCard;
        this.cardBlockBodytext = cardBlockBodytext;
        this.cardContactUs = cardContactUs;
        this.welleZaEntryPoint = welleZaEntryPoint;
        this.cardClose = cardClose;
        this.stepIndicator = stepIndicator;
        this.topHeaderComposable = topHeaderComposable;
        this.blockedCardContent = blockedCardContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardBlockFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardBlockFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_block_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardBlockFragmentBinding bind(View rootView) {
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        View cardBlockPermanent = ViewBindings.findChildViewById(rootView, R.id.card_block_permanent);
        if (cardBlockPermanent == null) {
            throw missing(rootView, R.id.card_block_permanent);
        }
        NccSingleTextItem cardBlockTemporary = ViewBindings.findChildViewById(rootView, R.id.card_block_temporary);
        if (cardBlockTemporary == null) {
            throw missing(rootView, R.id.card_block_temporary);
        }
        Button cardContinueDisputeButton = ViewBindings.findChildViewById(rootView, R.id.card_continue_dispute_button);
        if (cardContinueDisputeButton == null) {
            throw missing(rootView, R.id.card_continue_dispute_button);
        }
        TextView additionalHardBlockInfo = ViewBindings.findChildViewById(rootView, R.id.additional_hard_block_info);
        if (additionalHardBlockInfo == null) {
            throw missing(rootView, R.id.additional_hard_block_info);
        }
        View getReplacementCard = ViewBindings.findChildViewById(rootView, R.id.get_replacement_card);
        if (getReplacementCard == null) {
            throw missing(rootView, R.id.get_replacement_card);
        }
        TextView cardBlockBodytext = ViewBindings.findChildViewById(rootView, R.id.card_block_bodytext);
        if (cardBlockBodytext == null) {
            throw missing(rootView, R.id.card_block_bodytext);
        }
        View cardContactUs = ViewBindings.findChildViewById(rootView, R.id.card_contact_us);
        if (cardContactUs == null) {
            throw missing(rootView, R.id.card_contact_us);
        }
        View welleZaEntryPoint = ViewBindings.findChildViewById(rootView, R.id.welle_za_entry_point);
        if (welleZaEntryPoint == null) {
            throw missing(rootView, R.id.welle_za_entry_point);
        }
        NccDoubleTextItem cardClose = ViewBindings.findChildViewById(rootView, R.id.card_close);
        if (cardClose == null) {
            throw missing(rootView, R.id.card_close);
        }
        com.cydalia.ncc.NccStepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, R.id.step_indicator);
        if (stepIndicator == null) {
            throw missing(rootView, R.id.step_indicator);
        }
        androidx.compose.ui.platform.ComposeView topHeaderComposable = ViewBindings.findChildViewById(rootView, R.id.top_header_composable);
        if (topHeaderComposable == null) {
            throw missing(rootView, R.id.top_header_composable);
        }
        LinearLayout blockedCardContent = ViewBindings.findChildViewById(rootView, R.id.blocked_card_content);
        if (blockedCardContent == null) {
            throw missing(rootView, R.id.blocked_card_content);
        }
        return new CardBlockFragmentBinding((LinearLayout) rootView, contentContainer, cardBlockPermanent, cardBlockTemporary, cardContinueDisputeButton, additionalHardBlockInfo, getReplacementCard, cardBlockBodytext, cardContactUs, welleZaEntryPoint, cardClose, stepIndicator, topHeaderComposable, blockedCardContent);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
