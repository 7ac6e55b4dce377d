package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccRoundButton;
import com.cydalia.ncc.NccTopHeaderContainer;

/** View binding of layout/ncc_top_header_button_container.xml, written by hand (no view-binding generator runs in this build). */
public final class TopHeaderButtonContainerBinding implements ViewBinding {
    private final NccTopHeaderContainer rootView;
    public final View buffer;
    public final NccRoundButton headerButton1;
    public final NccRoundButton headerButton2;
    public final NccRoundButton headerButton3;
    public final NccRoundButton headerButton4;
    public final ViewGroup contentContainer;

    public TopHeaderButtonContainerBinding(NccTopHeaderContainer rootView, View buffer, NccRoundButton headerButton1, NccRoundButton headerButton2, NccRoundButton headerButton3, NccRoundButton headerButton4, ViewGroup headerContainer) {
        this.rootView = rootView;
        this.buffer = buffer;
        this.headerButton1 = headerButton1;
        this.headerButton2 = headerButton2;
        this.headerButton3 = headerButton3;
        this.headerButton4 = headerButton4;
        this.contentContainer = headerContainer;
    }

    @Override
    public NccTopHeaderContainer getRoot() {
        return rootView;
    }

    public static TopHeaderButtonContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopHeaderButtonContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_top_header_button_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TopHeaderButtonContainerBinding bind(View rootView) {
        View buffer = ViewBindings.findChildViewById(rootView, R.id.buffer);
        if (buffer == null) {
            throw missing(rootView, R.id.buffer);
        }
        View headerButton1 = ViewBindings.findChildViewById(rootView, R.id.header_button_1);
        if (headerButton1 == null) {
            throw missing(rootView, R.id.header_button_1);
        }
        View headerButton2 = ViewBindings.findChildViewById(rootView, R.id.header_button_2);
        if (headerButton2 == null) {
            throw missing(rootView, R.id.header_button_2);
        }
        View headerButton3 = ViewBindings.findChildViewById(rootView, R.id.header_button_3);
        if (headerButton3 == null) {
            throw missing(rootView, R.id.header_button_3);
        }
        View headerButton4 = ViewBindings.findChildViewById(rootView, R.id.header_button_4);
        if (headerButton4 == null) {
            throw missing(rootView, R.id.header_button_4);
        }
        View headerContainer = ViewBindings.findChildViewById(rootView, R.id.header_container);
        if (headerContainer == null) {
            throw missing(rootView, R.id.header_container);
        }
        return new TopHeaderButtonContainerBinding((NccTopHeaderContainer) rootView, buffer, (NccRoundButton) headerButton1, (NccRoundButton) headerButton2, (NccRoundButton) headerButton3, (NccRoundButton) headerButton4, (ViewGroup) headerContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
