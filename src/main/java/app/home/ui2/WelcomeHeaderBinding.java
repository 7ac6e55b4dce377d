package app.home.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of overview_thc_overlap that WelcomeHeaderView looks up. */
public final class WelcomeHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View buffer;
    public final View overlap;
    public final ImageView navbarLogo;
    public final TextView welcomeText;

    public WelcomeHeaderBinding(View buffer, View overlap, ImageView navbarLogo, TextView welcomeText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.buffer = buffer;
        this.overlap = overlap;
        this.navbarLogo = navbarLogo;
        this.welcomeText = welcomeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
