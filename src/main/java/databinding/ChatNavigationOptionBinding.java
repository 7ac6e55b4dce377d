package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/chat_navigation_option.xml, written by hand (no view-binding generator runs in this build). */
public final class ChatNavigationOptionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View optionItem;
    public final View textOnlyItem;

    public ChatNavigationOptionBinding(ConstraintLayout rootView, View optionItem, View textOnlyItem) {
        this.rootView = rootView;
        this.optionItem = optionItem;
        this.textOnlyItem = textOnlyItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatNavigationOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatNavigationOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_navigation_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ChatNavigationOptionBinding bind(View rootView) {
        View optionItem = ViewBindings.findChildViewById(rootView, R.id.option_item);
        if (optionItem == null) {
            throw missing(rootView, R.id.option_item);
        }
        View textOnlyItem = ViewBindings.findChildViewById(rootView, R.id.text_only_item);
        if (textOnlyItem == null) {
            throw missing(rootView, R.id.text_only_item);
        }
        return new ChatNavigationOptionBinding((ConstraintLayout) rootView, optionItem, textOnlyItem);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
