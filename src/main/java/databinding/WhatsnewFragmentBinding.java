package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cydalia.nb.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.ui.binding2.ImagePairBinding;

/** View binding of layout/whatsnew_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class WhatsnewFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View buffer;
    public final Button closeButton;
    public final ImagePairBinding cydaliaLogo;
    public final View scrollingBackgroundContainer;
    public final HorizontalScrollView scrollingBackgroundScrollview;
    public final LinearLayout welcomeButtons;
    public final Button welcomePrimaryButton;
    public final Button welcomeSecondaryButton;
    public final LinearLayout whatsNewButtons;
    public final ViewPager whatsNewContent;
    public final CirclePageIndicator whatsNewPageIndicator;
    public final Button whatsNewPrimaryButton;
    public final Button whatsNewSecondaryButton;

    public WhatsnewFragmentBinding(FrameLayout rootView, View buffer, Button closeButton, ImagePairBinding cydaliaLogo,
            View scrollingBackgroundContainer, HorizontalScrollView scrollingBackgroundScrollview, LinearLayout welcomeButtons,
            Button welcomePrimaryButton, Button welcomeSecondaryButton, LinearLayout whatsNewButtons, ViewPager whatsNewContent,
            CirclePageIndicator whatsNewPageIndicator, Button whatsNewPrimaryButton, Button whatsNewSecondaryButton) {
        this.rootView = rootView;
        this.buffer = buffer;
        this.closeButton = closeButton;
        this.cydaliaLogo = cydaliaLogo;
        this.scrollingBackgroundContainer = scrollingBackgroundContainer;
        this.scrollingBackgroundScrollview = scrollingBackgroundScrollview;
        this.welcomeButtons = welcomeButtons;
        this.welcomePrimaryButton = welcomePrimaryButton;
        this.welcomeSecondaryButton = welcomeSecondaryButton;
        this.whatsNewButtons = whatsNewButtons;
        this.whatsNewContent = whatsNewContent;
        this.whatsNewPageIndicator = whatsNewPageIndicator;
        this.whatsNewPrimaryButton = whatsNewPrimaryButton;
        this.whatsNewSecondaryButton = whatsNewSecondaryButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WhatsnewFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WhatsnewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.whatsnew_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static WhatsnewFragmentBinding bind(View rootView) {
        View logo = find(rootView, R.id.cydalia_logo);
        // The logo is a pair of icons; ImagePairBinding reports the first one as its root.
        ImagePairBinding cydaliaLogo = new ImagePairBinding(
                (ImageView) find(logo, R.id.first_icon), (ImageView) find(logo, R.id.second_icon));
        return new WhatsnewFragmentBinding((FrameLayout) rootView,
                find(rootView, R.id.buffer),
                (Button) find(rootView, R.id.close_button),
                cydaliaLogo,
                find(rootView, R.id.scrolling_background_container),
                (HorizontalScrollView) find(rootView, R.id.scrolling_background_scrollview),
                (LinearLayout) find(rootView, R.id.welcome_buttons),
                (Button) find(rootView, R.id.welcome_primary_button),
                (Button) find(rootView, R.id.welcome_secondary_button),
                (LinearLayout) find(rootView, R.id.whats_new_buttons),
                (ViewPager) find(rootView, R.id.whats_new_content),
                (CirclePageIndicator) find(rootView, R.id.whats_new_page_indicator),
                (Button) find(rootView, R.id.whats_new_primary_button),
                (Button) find(rootView, R.id.whats_new_secondary_button));
    }

    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
