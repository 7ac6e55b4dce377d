package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.ncc.NccSliderButton;

/** View binding of layout/card_permanent_block.xml, written by hand (no view-binding generator runs in this build). */
public final class CardPermanentBlockBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View replacementServiceFees;
    public final NccSingleTextItem deliveryExpress;
    public final NccSingleTextItem deliveryNormal;
    public final NestedScrollView cardPermanentBlockScrollView;
    public final NccSingleTextItem getNewCardSwitch;
    public final NccSingleTextItem cardPermanentBlockInfoText3;
    public final NccSingleTextItem newCardDeliveryAddress;
    public final View newCardDeliveryAddressInfo;
    public final NccSingleTextItem cardPermanentBlockInfoText2;
    public final SwitchCompat replacementSwitchInfo;
    public final NccSingleTextItem cardPermanentBlockInfoText1;
    public final LinearLayout expressDeliveryFrame;
    public final NccSliderButton cardPermanentBlockButton;
    public final View topHeaderComposable;
    public final LinearLayout contentContainer;
    public final View waitIndicator;
    public final View stepIndicator;
    public final LinearLayout blockContentContainer;
    public final View errorContent;
    public final View cardPermanentBlockError;

    public CardPermanentBlockBinding(LinearLayout rootView, View replacementServiceFees, NccSingleTextItem deliveryExpress, NccSingleTextItem deliveryNormal, NestedScrollView cardPermanentBlockScrollView, NccSingleTextItem getNewCardSwitch, NccSingleTextItem cardPermanentBlockInfoText3, NccSingleTextItem newCardDeliveryAddress, View newCardDeliveryAddressInfo, NccSingleTextItem cardPermanentBlockInfoText2, SwitchCompat replacementSwitchInfo, NccSingleTextItem cardPermanentBlockInfoText1, LinearLayout expressDeliveryFrame, NccSliderButton cardPermanentBlockButton, View topHeaderComposable, LinearLayout contentContainer, View waitIndicator, View stepIndicator, LinearLayout blockContentContainer, View errorContent, View cardPermanentBlockError) {
        this.rootView = rootView;
        this.replacementServiceFees = replacementServiceFees;
        this.deliveryExpress = deliveryExpress;
        this.deliveryNormal = deliveryNormal;
        this.cardPermanentBlockScrollView = cardPermanentBlockScrollView;
        this.getNewCardSwitch = getNewCardSwitch;
        this.cardPermanentBlockInfoText3 = cardPermanentBlockInfoText3;
        this.newCardDeliveryAddress = newCardDeliveryAddress;
        this.newCardDeliveryAddressInfo = newCardDeliveryAddressInfo;
        this.cardPermanentBlockInfoText2 = cardPermanentBlockInfoText2;
        this.replacementSwitchInfo = replacementSwitchInfo;
        this.cardPermanentBlockInfoText1 = cardPermanentBlockInfoText1;
        this.expressDeliveryFrame = expressDeliveryFrame;
        this.cardPermanentBlockButton = cardPermanentBlockButton;
        this.topHeaderComposable = topHeaderComposable;
        this.contentContainer = contentContainer;
        this.waitIndicator = waitIndicator;
        this.stepIndicator = stepIndicator;
        this.blockContentContainer = blockContentContainer;
        this.errorContent = errorContent;
        this.cardPermanentBlockError = cardPermanentBlockError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardPermanentBlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardPermanentBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_permanent_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardPermanentBlockBinding bind(View rootView) {
        View replacementServiceFees = ViewBindings.findChildViewById(rootView, R.id.replacement_service_fees);
        if (replacementServiceFees == null) {
            throw missing(rootView, R.id.replacement_service_fees);
        }
        NccSingleTextItem deliveryExpress = ViewBindings.findChildViewById(rootView, R.id.delivery_express);
        if (deliveryExpress == null) {
            throw missing(rootView, R.id.delivery_express);
        }
        NccSingleTextItem deliveryNormal = ViewBindings.findChildViewById(rootView, R.id.delivery_normal);
        if (deliveryNormal == null) {
            throw missing(rootView, R.id.delivery_normal);
        }
        NestedScrollView cardPermanentBlockScrollView = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_scroll_view);
        if (cardPermanentBlockScrollView == null) {
            throw missing(rootView, R.id.card_permanent_block_scroll_view);
        }
        NccSingleTextItem getNewCardSwitch = ViewBindings.findChildViewById(rootView, R.id.get_new_card_switch);
        if (getNewCardSwitch == null) {
            throw missing(rootView, R.id.get_new_card_switch);
        }
        NccSingleTextItem cardPermanentBlockInfoText3 = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_info_text_3);
        if (cardPermanentBlockInfoText3 == null) {
            throw missing(rootView, R.id.card_permanent_block_info_text_3);
        }
        NccSingleTextItem newCardDeliveryAddress = ViewBindings.findChildViewById(rootView, R.id.new_card_delivery_address);
        if (newCardDeliveryAddress == null) {
            throw missing(rootView, R.id.new_card_delivery_address);
        }
        View newCardDeliveryAddressInfo = ViewBindings.findChildViewById(rootView, R.id.new_card_delivery_address_info);
        if (newCardDeliveryAddressInfo == null) {
            throw missing(rootView, R.id.new_card_delivery_address_info);
        }
        NccSingleTextItem cardPermanentBlockInfoText2 = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_info_text_2);
        if (cardPermanentBlockInfoText2 == null) {
            throw missing(rootView, R.id.card_permanent_block_info_text_2);
        }
        SwitchCompat replacementSwitchInfo = ViewBindings.findChildViewById(rootView, R.id.replacement_switch_info);
        if (replacementSwitchInfo == null) {
            throw missing(rootView, R.id.replacement_switch_info);
        }
        NccSingleTextItem cardPermanentBlockInfoText1 = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_info_text_1);
        if (cardPermanentBlockInfoText1 == null) {
            throw missing(rootView, R.id.card_permanent_block_info_text_1);
        }
        LinearLayout expressDeliveryFrame = ViewBindings.findChildViewById(rootView, R.id.express_delivery_frame);
        if (expressDeliveryFrame == null) {
            throw missing(rootView, R.id.express_delivery_frame);
        }
        NccSliderButton cardPermanentBlockButton = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_button);
        if (cardPermanentBlockButton == null) {
            throw missing(rootView, R.id.card_permanent_block_button);
        }
        View topHeaderComposable = ViewBindings.findChildViewById(rootView, R.id.top_header_composable);
        if (topHeaderComposable == null) {
            throw missing(rootView, R.id.top_header_composable);
        }
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        View waitIndicator = ViewBindings.findChildViewById(rootView, R.id.wait_indicator);
        if (waitIndicator == null) {
            throw missing(rootView, R.id.wait_indicator);
        }
        View stepIndicator = ViewBindings.findChildViewById(rootView, R.id.step_indicator);
        if (stepIndicator == null) {
            throw missing(rootView, R.id.step_indicator);
        }
        LinearLayout blockContentContainer = ViewBindings.findChildViewById(rootView, R.id.block_content_container);
        if (blockContentContainer == null) {
            throw missing(rootView, R.id.block_content_container);
        }
        View errorContent = ViewBindings.findChildViewById(rootView, R.id.error_content);
        if (errorContent == null) {
            throw missing(rootView, R.id.error_content);
        }
        View cardPermanentBlockError = ViewBindings.findChildViewById(rootView, R.id.card_permanent_block_error);
        if (cardPermanentBlockError == null) {
            throw missing(rootView, R.id.card_permanent_block_error);
        }
        return new CardPermanentBlockBinding((LinearLayout) rootView, replacementServiceFees, deliveryExpress, deliveryNormal, cardPermanentBlockScrollView, getNewCardSwitch, cardPermanentBlockInfoText3, newCardDeliveryAddress, newCardDeliveryAddressInfo, cardPermanentBlockInfoText2, replacementSwitchInfo, cardPermanentBlockInfoText1, expressDeliveryFrame, cardPermanentBlockButton, topHeaderComposable, contentContainer, waitIndicator, stepIndicator, blockContentContainer, errorContent, cardPermanentBlockError);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
