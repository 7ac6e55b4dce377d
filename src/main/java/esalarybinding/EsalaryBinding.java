package esalarybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/esalary.xml, written by hand (no view-binding generator runs in this build). */
public final class EsalaryBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final LceContainerLayout lceContainer;
    public final RecyclerView serviceProvidersList;

    public EsalaryBinding(LceContainerLayout rootView, RecyclerView serviceProvidersList) {
        this.rootView = rootView;
        this.lceContainer = rootView;
        this.serviceProvidersList = serviceProvidersList;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static EsalaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EsalaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.esalary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EsalaryBinding bind(View rootView) {
        RecyclerView serviceProvidersList = ViewBindings.findChildViewById(rootView, R.id.service_providers_list);
        if (serviceProvidersList == null) {
            throw missing(rootView, R.id.service_providers_list);
        }
        return new EsalaryBinding((LceContainerLayout) rootView, serviceProvidersList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
