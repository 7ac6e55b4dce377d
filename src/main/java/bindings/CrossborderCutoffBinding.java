package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.BulletTextView;

/** View binding of layout/crossborder_cutoff.xml, written by hand (no view-binding generator runs in this build). */
public final class CrossborderCutoffBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cutoffUrgentValue;
    public final BulletTextView bullet2;
    public final BulletTextView bullet3;

    public CrossborderCutoffBinding(LinearLayout rootView, TextView cutoffUrgentValue, BulletTextView bullet2, BulletTextView bullet3) {
        this.rootView = rootView;
        this.cutoffUrgentValue = cutoffUrgentValue;
        this.bullet2 = bullet2;
        this.bullet3 = bullet3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CrossborderCutoffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossborderCutoffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crossborder_cutoff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CrossborderCutoffBinding bind(View rootView) {
        TextView cutoffUrgentValue = ViewBindings.findChildViewById(rootView, R.id.cutoff_urgent_value);
        if (cutoffUrgentValue == null) {
            throw missing(rootView, R.id.cutoff_urgent_value);
        }
        BulletTextView bullet2 = ViewBindings.findChildViewById(rootView, R.id.bullet2);
        if (bullet2 == null) {
            throw missing(rootView, R.id.bullet2);
        }
        BulletTextView bullet3 = ViewBindings.findChildViewById(rootView, R.id.bullet3);
        if (bullet3 == null) {
            throw missing(rootView, R.id.bullet3);
        }
        return new CrossborderCutoffBinding((LinearLayout) rootView, cutoffUrgentValue, bullet2, bullet3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
