package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccError;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/insights_settings_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class InsightsSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView insightsSettingsListView;
    public final NccError insightsSettingsErrorView;
    public final ProgressBar insightsSettingsWaitView;

    public InsightsSettingsBinding(LinearLayout rootView, RecyclerView insightsSettingsListView, NccError insightsSettingsErrorView, ProgressBar insightsSettingsWaitView) {
        this.rootView = rootView;
        this.insightsSettingsListView = insightsSettingsListView;
        this.insightsSettingsErrorView = insightsSettingsErrorView;
        this.insightsSettingsWaitView = insightsSettingsWaitView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InsightsSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InsightsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InsightsSettingsBinding bind(View rootView) {
        RecyclerView insightsSettingsListView = ViewBindings.findChildViewById(rootView, R.id.insights_settings_list_view);
        if (insightsSettingsListView == null) {
            throw missing(rootView, R.id.insights_settings_list_view);
        }
        NccError insightsSettingsErrorView = ViewBindings.findChildViewById(rootView, R.id.insights_settings_error_view);
        if (insightsSettingsErrorView == null) {
            throw missing(rootView, R.id.insights_settings_error_view);
        }
        ProgressBar insightsSettingsWaitView = ViewBindings.findChildViewById(rootView, R.id.insights_settings_wait_view);
        if (insightsSettingsWaitView == null) {
            throw missing(rootView, R.id.insights_settings_wait_view);
        }
        return new InsightsSettingsBinding((LinearLayout) rootView, insightsSettingsListView, insightsSettingsErrorView, insightsSettingsWaitView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
