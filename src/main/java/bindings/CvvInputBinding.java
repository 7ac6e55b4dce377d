package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccHeader;

/** View binding of layout/cvv_input.xml, written by hand (no view-binding generator runs in this build). */
public final class CvvInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccHeader cvvInput;

    public CvvInputBinding(LinearLayout rootView, NccHeader cvvInput) {
        this.rootView = rootView;
        this.cvvInput = cvvInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CvvInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CvvInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cvv_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CvvInputBinding bind(View rootView) {
        NccHeader cvvInput = ViewBindings.findChildViewById(rootView, R.id.cvv_input);
        if (cvvInput == null) {
            throw missing(rootView, R.id.cvv_input);
        }
        return new CvvInputBinding((LinearLayout) rootView, cvvInput);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
