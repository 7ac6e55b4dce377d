package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/card_actions_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class CardActionsWidgetBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout content;
    public final NccDoubleTextItem details;
    public final RelativeLayout loadingView;
    public final NccDoubleTextItem security;
    public final NccDoubleTextItem settings;
    public final View waitLineOne;

    public CardActionsWidgetBinding(FrameLayout rootView, LinearLayout content, NccDoubleTextItem details, RelativeLayout loadingView, NccDoubleTextItem security, NccDoubleTextItem settings, View waitLineOne) {
        this.rootView = rootView;
        this.content = content;
        this.details = details;
        this.loadingView = loadingView;
        this.security = security;
        this.settings = settings;
        this.waitLineOne = waitLineOne;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardActionsWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardActionsWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_actions_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardActionsWidgetBinding bind(View rootView) {
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        NccDoubleTextItem details = ViewBindings.findChildViewById(rootView, R.id.details);
        if (details == null) {
            throw missing(rootView, R.id.details);
        }
        RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        NccDoubleTextItem security = ViewBindings.findChildViewById(rootView, R.id.security);
        if (security == null) {
            throw missing(rootView, R.id.security);
        }
        NccDoubleTextItem settings = ViewBindings.findChildViewById(rootView, R.id.settings);
        if (settings == null) {
            throw missing(rootView, R.id.settings);
        }
        View waitLineOne = ViewBindings.findChildViewById(rootView, R.id.wait_line_one);
        if (waitLineOne == null) {
            throw missing(rootView, R.id.wait_line_one);
        }
        return new CardActionsWidgetBinding((FrameLayout) rootView, content, details, loadingView, security, settings, waitLineOne);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
