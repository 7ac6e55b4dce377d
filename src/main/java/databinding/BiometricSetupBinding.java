package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/biometric_setup_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class BiometricSetupBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View body;
    public final View buttonContainer;
    public final View disablingText;
    public final View icon;
    public final View scrollView;
    public final View separator1;
    public final View separator2;
    public final View separator3;
    public final View stickyButtonContainer;
    public final View stickyEnableButton;
    public final View stickySkipButton;
    public final View termsLink;
    public final View termsSwitch;
    public final View textContainer;
    public final View title;
    public final View composeView;
    public final View mainContainer;
    public final View promoSpace;
    public final View headerSpace;

    public BiometricSetupBinding(RelativeLayout rootView, View body, View buttonContainer, View disablingText, View icon, View scrollView, View separator1, View separator2, View separator3, View stickyButtonContainer, View stickyEnableButton, View stickySkipButton, View termsLink, View termsSwitch, View textContainer, View title, View composeView, View mainContainer, View promoSpace, View headerSpace) {
        this.rootView = rootView;
        this.body = body;
        this.buttonContainer = buttonContainer;
        this.disablingText = disablingText;
        this.icon = icon;
        this.scrollView = scrollView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.stickyButtonContainer = stickyButtonContainer;
        this.stickyEnableButton = stickyEnableButton;
        this.stickySkipButton = stickySkipButton;
        this.termsLink = termsLink;
        this.termsSwitch = termsSwitch;
        this.textContainer = textContainer;
        this.title = title;
        this.composeView = composeView;
        this.mainContainer = mainContainer;
        this.promoSpace = promoSpace;
        this.headerSpace = headerSpace;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static BiometricSetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BiometricSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.biometric_setup_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BiometricSetupBinding bind(View rootView) {
        View body = ViewBindings.findChildViewById(rootView, R.id.body);
        if (body == null) {
            throw missing(rootView, R.id.body);
        }
        View buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
        if (buttonContainer == null) {
            throw missing(rootView, R.id.button_container);
        }
        View disablingText = ViewBindings.findChildViewById(rootView, R.id.disabling_text);
        if (disablingText == null) {
            throw missing(rootView, R.id.disabling_text);
        }
        View icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw missing(rootView, R.id.icon);
        }
        View scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        View separator1 = ViewBindings.findChildViewById(rootView, R.id.separator1);
        if (separator1 == null) {
            throw missing(rootView, R.id.separator1);
        }
        View separator2 = ViewBindings.findChildViewById(rootView, R.id.separator2);
        if (separator2 == null) {
            throw missing(rootView, R.id.separator2);
        }
        View separator3 = ViewBindings.findChildViewById(rootView, R.id.separator3);
        if (separator3 == null) {
            throw missing(rootView, R.id.separator3);
        }
        View stickyButtonContainer = ViewBindings.findChildViewById(rootView, R.id.sticky_button_container);
        if (stickyButtonContainer == null) {
            throw missing(rootView, R.id.sticky_button_container);
        }
        View stickyEnableButton = ViewBindings.findChildViewById(rootView, R.id.sticky_enable_button);
        if (stickyEnableButton == null) {
            throw missing(rootView, R.id.sticky_enable_button);
        }
        View stickySkipButton = ViewBindings.findChildViewById(rootView, R.id.sticky_skip_button);
        if (stickySkipButton == null) {
            throw missing(rootView, R.id.sticky_skip_button);
        }
        View termsLink = ViewBindings.findChildViewById(rootView, R.id.terms_link);
        if (termsLink == null) {
            throw missing(rootView, R.id.terms_link);
        }
        View termsSwitch = ViewBindings.findChildViewById(rootView, R.id.terms_switch);
        if (termsSwitch == null) {
            throw missing(rootView, R.id.terms_switch);
        }
        View textContainer = ViewBindings.findChildViewById(rootView, R.id.text_container);
        if (textContainer == null) {
            throw missing(rootView, R.id.text_container);
        }
        View title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        View composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        View mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
        if (mainContainer == null) {
            throw missing(rootView, R.id.main_container);
        }
        View promoSpace = ViewBindings.findChildViewById(rootView, R.id.promo_space);
        if (promoSpace == null) {
            throw missing(rootView, R.id.promo_space);
        }
        View headerSpace = ViewBindings.findChildViewById(rootView, R.id.header_space);
        if (headerSpace == null) {
            throw missing(rootView, R.id.header_space);
        }
        return new BiometricSetupBinding((RelativeLayout) rootView, body, buttonContainer, disablingText, icon, scrollView, separator1, separator2, separator3, stickyButtonContainer, stickyEnableButton, stickySkipButton, termsLink, termsSwitch, textContainer, title, composeView, mainContainer, promoSpace, headerSpace);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
