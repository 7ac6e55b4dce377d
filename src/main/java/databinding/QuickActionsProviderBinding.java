package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/quick_actions_provider.xml, written by hand (no view-binding generator runs in this build). */
public final class QuickActionsProviderBinding implements ViewBinding {
    private final ShimmerAnimation rootView;
    public final View aBalance;
    public final View aTitle;
    public final View cAvailable;
    public final View cBalance;
    public final View cTitle;
    public final View cardSubtitle;
    public final View custodySubtitle;
    public final View lBalance;
    public final View lImage;
    public final View lTitle;
    public final View loanAvailable;
    public final View xAvailable;
    public final View xBalance;
    public final View xImage;
    public final View xTitle;

    public QuickActionsProviderBinding(ShimmerAnimation rootView, View aBalance, View aTitle, View cAvailable, View cBalance, View cTitle, View cardSubtitle, View custodySubtitle, View lBalance, View lImage, View lTitle, View loanAvailable, View xAvailable, View xBalance, View xImage, View xTitle) {
        this.rootView = rootView;
        this.aBalance = aBalance;
        this.aTitle = aTitle;
        this.cAvailable = cAvailable;
        this.cBalance = cBalance;
        this.cTitle = cTitle;
        this.cardSubtitle = cardSubtitle;
        this.custodySubtitle = custodySubtitle;
        this.lBalance = lBalance;
        this.lImage = lImage;
        this.lTitle = lTitle;
        this.loanAvailable = loanAvailable;
        this.xAvailable = xAvailable;
        this.xBalance = xBalance;
        this.xImage = xImage;
        this.xTitle = xTitle;
    }

    @Override
    public ShimmerAnimation getRoot() {
        return rootView;
    }

    public static QuickActionsProviderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickActionsProviderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quick_actions_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static QuickActionsProviderBinding bind(View rootView) {
        View aBalance = ViewBindings.findChildViewById(rootView, R.id.a_balance);
        if (aBalance == null) {
            throw missing(rootView, R.id.a_balance);
        }
        View aTitle = ViewBindings.findChildViewById(rootView, R.id.a_title);
        if (aTitle == null) {
            throw missing(rootView, R.id.a_title);
        }
        View cAvailable = ViewBindings.findChildViewById(rootView, R.id.c_available);
        if (cAvailable == null) {
            throw missing(rootView, R.id.c_available);
        }
        View cBalance = ViewBindings.findChildViewById(rootView, R.id.c_balance);
        if (cBalance == null) {
            throw missing(rootView, R.id.c_balance);
        }
        View cTitle = ViewBindings.findChildViewById(rootView, R.id.c_title);
        if (cTitle == null) {
            throw missing(rootView, R.id.c_title);
        }
        View cardSubtitle = ViewBindings.findChildViewById(rootView, R.id.card_subtitle);
        if (cardSubtitle == null) {
            throw missing(rootView, R.id.card_subtitle);
        }
        View custodySubtitle = ViewBindings.findChildViewById(rootView, R.id.custody_subtitle);
        if (custodySubtitle == null) {
            throw missing(rootView, R.id.custody_subtitle);
        }
        View lBalance = ViewBindings.findChildViewById(rootView, R.id.l_balance);
        if (lBalance == null) {
            throw missing(rootView, R.id.l_balance);
        }
        View lImage = ViewBindings.findChildViewById(rootView, R.id.l_image);
        if (lImage == null) {
            throw missing(rootView, R.id.l_image);
        }
        View lTitle = ViewBindings.findChildViewById(rootView, R.id.l_title);
        if (lTitle == null) {
            throw missing(rootView, R.id.l_title);
        }
        View loanAvailable = ViewBindings.findChildViewById(rootView, R.id.loan_available);
        if (loanAvailable == null) {
            throw missing(rootView, R.id.loan_available);
        }
        View xAvailable = ViewBindings.findChildViewById(rootView, R.id.x_available);
        if (xAvailable == null) {
            throw missing(rootView, R.id.x_available);
        }
        View xBalance = ViewBindings.findChildViewById(rootView, R.id.x_balance);
        if (xBalance == null) {
            throw missing(rootView, R.id.x_balance);
        }
        View xImage = ViewBindings.findChildViewById(rootView, R.id.x_image);
        if (xImage == null) {
            throw missing(rootView, R.id.x_image);
        }
        View xTitle = ViewBindings.findChildViewById(rootView, R.id.x_title);
        if (xTitle == null) {
            throw missing(rootView, R.id.x_title);
        }
        return new QuickActionsProviderBinding((ShimmerAnimation) rootView, aBalance, aTitle, cAvailable, cBalance, cTitle, cardSubtitle, custodySubtitle, lBalance, lImage, lTitle, loanAvailable, xAvailable, xBalance, xImage, xTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
