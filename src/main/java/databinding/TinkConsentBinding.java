package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;

/** View binding of layout/tink_consent_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkConsentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final NccError errorScreen;
    public final NccButton tinkAddButton;
    public final LinearLayout tinkAggregatedBanksList;
    public final NccDoubleTextItem tinkConsentAcceptance;
    public final ScrollView tinkConsentView;
    public final NccActivityIndicator tinkConsentWaitanimation;
    public final NccButton tinkDeleteButton;
    public final TextView tinkProvidersInfoHelpText;

    public TinkConsentBinding(FrameLayout rootView, NccError errorScreen, NccButton tinkAddButton, LinearLayout tinkAggregatedBanksList, NccDoubleTextItem tinkConsentAcceptance, ScrollView tinkConsentView, NccActivityIndicator tinkConsentWaitanimation, NccButton tinkDeleteButton, TextView tinkProvidersInfoHelpText) {
        this.rootView = rootView;
        this.errorScreen = errorScreen;
        this.tinkAddButton = tinkAddButton;
        this.tinkAggregatedBanksList = tinkAggregatedBanksList;
        this.tinkConsentAcceptance = tinkConsentAcceptance;
        this.tinkConsentView = tinkConsentView;
        this.tinkConsentWaitanimation = tinkConsentWaitanimation;
        this.tinkDeleteButton = tinkDeleteButton;
        this.tinkProvidersInfoHelpText = tinkProvidersInfoHelpText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TinkConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_consent_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkConsentBinding bind(View rootView) {
        NccError errorScreen = ViewBindings.findChildViewById(rootView, R.id.error_screen);
        if (errorScreen == null) {
            throw missing(rootView, R.id.error_screen);
        }
        NccButton tinkAddButton = ViewBindings.findChildViewById(rootView, R.id.tink_add_button);
        if (tinkAddButton == null) {
            throw missing(rootView, R.id.tink_add_button);
        }
        LinearLayout tinkAggregatedBanksList = ViewBindings.findChildViewById(rootView, R.id.tink_aggregated_banks_list);
        if (tinkAggregatedBanksList == null) {
            throw missing(rootView, R.id.tink_aggregated_banks_list);
        }
        NccDoubleTextItem tinkConsentAcceptance = ViewBindings.findChildViewById(rootView, R.id.tink_consent_acceptance);
        if (tinkConsentAcceptance == null) {
            throw missing(rootView, R.id.tink_consent_acceptance);
        }
        ScrollView tinkConsentView = ViewBindings.findChildViewById(rootView, R.id.tink_consent_view);
        if (tinkConsentView == null) {
            throw missing(rootView, R.id.tink_consent_view);
        }
        NccActivityIndicator tinkConsentWaitanimation = ViewBindings.findChildViewById(rootView, R.id.tink_consent_waitanimation);
        if (tinkConsentWaitanimation == null) {
            throw missing(rootView, R.id.tink_consent_waitanimation);
        }
        NccButton tinkDeleteButton = ViewBindings.findChildViewById(rootView, R.id.tink_delete_button);
        if (tinkDeleteButton == null) {
            throw missing(rootView, R.id.tink_delete_button);
        }
        TextView tinkProvidersInfoHelpText = ViewBindings.findChildViewById(rootView, R.id.tink_providers_info_help_text);
        if (tinkProvidersInfoHelpText == null) {
            throw missing(rootView, R.id.tink_providers_info_help_text);
        }
        return new TinkConsentBinding((FrameLayout) rootView, errorScreen, tinkAddButton, tinkAggregatedBanksList, tinkConsentAcceptance, tinkConsentView, tinkConsentWaitanimation, tinkDeleteButton, tinkProvidersInfoHelpText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
