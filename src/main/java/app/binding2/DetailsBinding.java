/*
 * Gives typed access to the views of the card settings layout. inflate builds the view tree and
 * passes its root to bind, which finds each required child by id through find and passes the
 * gpay_content subtree to GpayBinding.bind. A missing view stops construction with an exception,
 * so a binding made by bind holds no null view. The constructor stores the references unchanged,
 * and getRoot returns the FrameLayout root for the caller to attach.
 */
package app.binding2;

import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccSeparator;

/**
 * View binding of layout/card_settings_fragment.xml (the card settings screen), written by hand
 * (no view-binding generator runs in this build). The Google Pay section is one included layout,
 * read under both names the screen's code uses ([gpayLayout] and [extraView]).
 */
public final class DetailsBinding implements ViewBinding {
    /**
     * The layout's outermost view; bind casts its argument to FrameLayout to fill this field, and
     * getRoot returns it.
     */
    public final FrameLayout root;
    public final ScrollView scrollView;
    public final LinearLayout cardSettingView;
    public final LinearLayout contentLayout;
    public final NccError errorView;
    public final NccDoubleTextItem cardNickname;
    public final NccDoubleTextItem wearablesItem;
    public final NccDoubleTextItem cardRenewal;
    public final NccSeparator cardRenewalSeparator;
    public final FragmentContainerView geoFragment;
    public final FragmentContainerView limitFragment;
    public final FragmentContainerView onlineFragment;
    public final FragmentContainerView mellenixSettingsView;
    public final TextView contextualHelpInformation;
    public final GpayBinding gpayLayout;
    /**
     * Holds the same GpayBinding object as gpayLayout, so code using either name reaches the same
     * views.
     */
    public final GpayBinding extraView;

    public DetailsBinding(FrameLayout root, ScrollView scrollView, LinearLayout cardSettingView, LinearLayout contentLayout,
            NccError errorView, NccDoubleTextItem cardNickname, NccDoubleTextItem wearablesItem, NccDoubleTextItem cardRenewal,
            NccSeparator cardRenewalSeparator, FragmentContainerView geoFragment, FragmentContainerView limitFragment,
            FragmentContainerView onlineFragment, FragmentContainerView mellenixSettingsView, TextView contextualHelpInformation,
            GpayBinding gpayLayout) {
        this.root = root;
        this.scrollView = scrollView;
        this.cardSettingView = cardSettingView;
        this.contentLayout = contentLayout;
        this.errorView = errorView;
        this.cardNickname = cardNickname;
        this.wearablesItem = wearablesItem;
        this.cardRenewal = cardRenewal;
        this.cardRenewalSeparator = cardRenewalSeparator;
        this.geoFragment = geoFragment;
        this.limitFragment = limitFragment;
        this.onlineFragment = onlineFragment;
        this.mellenixSettingsView = mellenixSettingsView;
        this.contextualHelpInformation = contextualHelpInformation;
        this.gpayLayout = gpayLayout;
        this.extraView = gpayLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static DetailsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout params, but the call returns the layout's
        // own root instead of parent, which bind needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.card_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DetailsBinding bind(View rootView) {
        // Each find result is cast to the matching constructor parameter type, so a view that
        // exists under an id but has another class throws ClassCastException, as does a rootView
        // that is not a FrameLayout. The gpay section is found here by id, and its own children
        // are then searched only inside that subtree.
        return new DetailsBinding(
                (FrameLayout) rootView,
                find(rootView, R.id.scroll_view),
                find(rootView, R.id.card_setting_view),
                find(rootView, R.id.card_settings_content),
                find(rootView, R.id.error_view),
                find(rootView, R.id.card_nickname),
                find(rootView, R.id.wearables_item),
                find(rootView, R.id.card_renewal),
                find(rootView, R.id.card_renewal_separator),
                find(rootView, R.id.geo_fragment),
                find(rootView, R.id.limit_fragment),
                find(rootView, R.id.online_fragment),
                find(rootView, R.id.mellenix_settings_view),
                find(rootView, R.id.contextual_help_information),
                GpayBinding.bind(find(rootView, R.id.gpay_content)));
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches the descendants of rootView, not rootView itself.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id in full package:id/entry form, so a layout and binding
            // mismatch can be located from the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /** The Google Pay section of the card settings screen: add or verify buttons and the token status. */
    public static final class GpayBinding implements ViewBinding {
        public final LinearLayout root;
        public final LinearLayout gpayContentFrame;
        public final ButtonBinding addToGpayButton;
        public final Button verifyToGpayButton;
        public final LinearLayout gpayCardStatusHolder;
        public final TextView gpayCardStatusText;

        public GpayBinding(LinearLayout root, LinearLayout gpayContentFrame, ButtonBinding addToGpayButton,
                Button verifyToGpayButton, LinearLayout gpayCardStatusHolder, TextView gpayCardStatusText) {
            this.root = root;
            this.gpayContentFrame = gpayContentFrame;
            this.addToGpayButton = addToGpayButton;
            this.verifyToGpayButton = verifyToGpayButton;
            this.gpayCardStatusHolder = gpayCardStatusHolder;
            this.gpayCardStatusText = gpayCardStatusText;
        }

        @Override
        public final View getRoot() {
            return this.root;
        }

        /**
         * Receives the gpay_content view from DetailsBinding.bind; it must be a LinearLayout, and
         * its children are looked up with the outer class's find.
         */
        public static GpayBinding bind(View rootView) {
            return new GpayBinding(
                    (LinearLayout) rootView,
                    find(rootView, R.id.gpay_content_frame),
                    new ButtonBinding(find(rootView, R.id.add_to_gpay_button)),
                    find(rootView, R.id.verify_to_gpay_button),
                    find(rootView, R.id.gpay_card_status_holder),
                    find(rootView, R.id.gpay_card_status_text));
        }
    }

    /** The "add to Google Pay" button, whose root is the button itself. */
    public static final class ButtonBinding implements ViewBinding {
        /**
         * Inside this file this nested class hides the package's top-level ButtonBinding, so
         * addToGpayButton refers to this one.
         */
        public final FrameLayout root;

        public ButtonBinding(FrameLayout root) {
            this.root = root;
        }

        @Override
        public final View getRoot() {
            return this.root;
        }
    }
}
