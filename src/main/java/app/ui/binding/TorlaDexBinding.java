package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/torla_dex.xml, written by hand (no view-binding generator runs in this build). */
public final class TorlaDexBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView insightsErrorBottomLabel;
    public final TextView insightsErrorLabel2;
    public final TextView insightsTorlaDexBottomText;
    public final LinearLayout insightsTorlaDexContentView;
    public final LinearLayout insightsTorlaDexError;
    public final View insightsTorlaDexErrorIcon;
    public final ImageView insightsTorlaDexTopIcon;
    public final TextView insightsTorlaDexTopText;
    public final ShimmerLoadingBinding insightsTorlaDexWait;

    public TorlaDexBinding(LinearLayout rootView, TextView insightsErrorBottomLabel, TextView insightsErrorLabel2, TextView insightsTorlaDexBottomText, LinearLayout insightsTorlaDexContentView, LinearLayout insightsTorlaDexError, View insightsTorlaDexErrorIcon, ImageView insightsTorlaDexTopIcon, TextView insightsTorlaDexTopText, ShimmerLoadingBinding insightsTorlaDexWait) {
        this.rootView = rootView;
        this.insightsErrorBottomLabel = insightsErrorBottomLabel;
        this.insightsErrorLabel2 = insightsErrorLabel2;
        this.insightsTorlaDexBottomText = insightsTorlaDexBottomText;
        this.insightsTorlaDexContentView = insightsTorlaDexContentView;
        this.insightsTorlaDexError = insightsTorlaDexError;
        this.insightsTorlaDexErrorIcon = insightsTorlaDexErrorIcon;
        this.insightsTorlaDexTopIcon = insightsTorlaDexTopIcon;
        this.insightsTorlaDexTopText = insightsTorlaDexTopText;
        this.insightsTorlaDexWait = insightsTorlaDexWait;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TorlaDexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TorlaDexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.torla_dex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TorlaDexBinding bind(View rootView) {
        int id = R.id.insights_error_bottom_label;
        TextView insightsErrorBottomLabel = ViewBindings.findChildViewById(rootView, id);
        if (insightsErrorBottomLabel == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_error_label_2;
        TextView insightsErrorLabel2 = ViewBindings.findChildViewById(rootView, id);
        if (insightsErrorLabel2 == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_bottom_text;
        TextView insightsTorlaDexBottomText = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexBottomText == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_content_view;
        LinearLayout insightsTorlaDexContentView = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexContentView == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_error;
        LinearLayout insightsTorlaDexError = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexError == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_error_icon;
        View insightsTorlaDexErrorIcon = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexErrorIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_top_icon;
        ImageView insightsTorlaDexTopIcon = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexTopIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_top_text;
        TextView insightsTorlaDexTopText = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexTopText == null) {
            throw missing(rootView, id);
        }
        id = R.id.insights_torla_dex_wait;
        View insightsTorlaDexWaitView = ViewBindings.findChildViewById(rootView, id);
        if (insightsTorlaDexWaitView == null) {
            throw missing(rootView, id);
        }
        ShimmerLoadingBinding insightsTorlaDexWait = ShimmerLoadingBinding.bind(insightsTorlaDexWaitView);
        return new TorlaDexBinding((LinearLayout) rootView, insightsErrorBottomLabel, insightsErrorLabel2, insightsTorlaDexBottomText, insightsTorlaDexContentView, insightsTorlaDexError, insightsTorlaDexErrorIcon, insightsTorlaDexTopIcon, insightsTorlaDexTopText, insightsTorlaDexWait);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
