package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/option_item.xml, written by hand (no view-binding generator runs in this build). */
public final class OptionItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View deleteButton;
    public final View textItem;

    public OptionItemBinding(ConstraintLayout rootView, View deleteButton, View textItem) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.textItem = textItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OptionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static OptionItemBinding bind(View rootView) {
        View deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
        if (deleteButton == null) {
            throw missing(rootView, R.id.delete_button);
        }
        View textItem = ViewBindings.findChildViewById(rootView, R.id.text_item);
        if (textItem == null) {
            throw missing(rootView, R.id.text_item);
        }
        return new OptionItemBinding((ConstraintLayout) rootView, deleteButton, textItem);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
