package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.nb.R;

/**
 * View binding of a chat navigation option row (layout/chat_navigation_bottom_sheet_item.xml),
 * written by hand (no view-binding generator runs in this build).
 */
public final class ChatNavigationOptionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NccDoubleTextItem chatNavigationOptionItem;
    public final NccDoubleTextItem chatNavigationOptionItemTextOnly;

    public ChatNavigationOptionBinding(ConstraintLayout rootView, NccDoubleTextItem chatNavigationOptionItem,
            NccDoubleTextItem chatNavigationOptionItemTextOnly) {
        this.rootView = rootView;
        this.chatNavigationOptionItem = chatNavigationOptionItem;
        this.chatNavigationOptionItemTextOnly = chatNavigationOptionItemTextOnly;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatNavigationOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatNavigationOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_navigation_bottom_sheet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ChatNavigationOptionBinding bind(View rootView) {
        NccDoubleTextItem optionItem = ViewBindings.findChildViewById(rootView, R.id.chat_navigation_option_item);
        if (optionItem == null) {
            throw missing(rootView, R.id.chat_navigation_option_item);
        }
        NccDoubleTextItem textOnlyItem = ViewBindings.findChildViewById(rootView, R.id.chat_navigation_option_item_text_only);
        if (textOnlyItem == null) {
            throw missing(rootView, R.id.chat_navigation_option_item_text_only);
        }
        return new ChatNavigationOptionBinding((ConstraintLayout) rootView, optionItem, textOnlyItem);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
