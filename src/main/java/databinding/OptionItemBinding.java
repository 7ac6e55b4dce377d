package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.nb.R;

/**
 * View binding of a search option row (layout/search_option_item.xml), written by hand (no
 * view-binding generator runs in this build).
 */
public final class OptionItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton delete;
    public final NccSingleTextItem searchOptionTextItem;

    public OptionItemBinding(ConstraintLayout rootView, ImageButton delete, NccSingleTextItem searchOptionTextItem) {
        this.rootView = rootView;
        this.delete = delete;
        this.searchOptionTextItem = searchOptionTextItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OptionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static OptionItemBinding bind(View rootView) {
        ImageButton delete = ViewBindings.findChildViewById(rootView, R.id.delete);
        if (delete == null) {
            throw missing(rootView, R.id.delete);
        }
        NccSingleTextItem textItem = ViewBindings.findChildViewById(rootView, R.id.search_option_text_item);
        if (textItem == null) {
            throw missing(rootView, R.id.search_option_text_item);
        }
        return new OptionItemBinding((ConstraintLayout) rootView, delete, textItem);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
