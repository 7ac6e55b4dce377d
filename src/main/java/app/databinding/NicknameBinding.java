package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/account_settings_nickname_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class NicknameBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final NccDoubleTextItem accountContent;
    public final LceContainerLayout settingsNicknameContainer;

    public NicknameBinding(RelativeLayout rootView, NccDoubleTextItem accountContent, LceContainerLayout settingsNicknameContainer) {
        this.rootView = rootView;
        this.accountContent = accountContent;
        this.settingsNicknameContainer = settingsNicknameContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NicknameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_settings_nickname_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NicknameBinding bind(View rootView) {
        NccDoubleTextItem accountContent = ViewBindings.findChildViewById(rootView, R.id.accountContent);
        if (accountContent == null) {
            throw missing(rootView, R.id.accountContent);
        }
        LceContainerLayout settingsNicknameContainer = ViewBindings.findChildViewById(rootView, R.id.settings_nickname_container);
        if (settingsNicknameContainer == null) {
            throw missing(rootView, R.id.settings_nickname_container);
        }
        return new NicknameBinding((RelativeLayout) rootView, accountContent, settingsNicknameContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
