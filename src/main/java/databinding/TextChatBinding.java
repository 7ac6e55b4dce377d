package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/text_chat.xml, written by hand (no view-binding generator runs in this build). */
public final class TextChatBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recycler;
    public final Button scrollDownButton;

    public TextChatBinding(LinearLayout rootView, RecyclerView recycler, Button scrollDownButton) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.scrollDownButton = scrollDownButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TextChatBinding bind(View rootView) {
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
        if (recycler == null) {
            throw missing(rootView, R.id.recycler);
        }
        Button scrollDownButton = ViewBindings.findChildViewById(rootView, R.id.scroll_down_button);
        if (scrollDownButton == null) {
            throw missing(rootView, R.id.scroll_down_button);
        }
        return new TextChatBinding((LinearLayout) rootView, recycler, scrollDownButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
