package nb.features.einvoicemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.cydalia.nb.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/einvoice_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EinvoiceFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout einvoiceTabBar;
    public final ViewPager2 einvoiceViewPager;

    public EinvoiceFragmentBinding(LinearLayout rootView, TabLayout einvoiceTabBar, ViewPager2 einvoiceViewPager) {
        this.rootView = rootView;
        this.einvoiceTabBar = einvoiceTabBar;
        this.einvoiceViewPager = einvoiceViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EinvoiceFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EinvoiceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EinvoiceFragmentBinding bind(View rootView) {
        TabLayout einvoiceTabBar = ViewBindings.findChildViewById(rootView, R.id.einvoice_tab_bar);
        if (einvoiceTabBar == null) {
            throw missing(rootView, R.id.einvoice_tab_bar);
        }
        ViewPager2 einvoiceViewPager = ViewBindings.findChildViewById(rootView, R.id.einvoice_view_pager);
        if (einvoiceViewPager == null) {
            throw missing(rootView, R.id.einvoice_view_pager);
        }
        return new EinvoiceFragmentBinding((LinearLayout) rootView, einvoiceTabBar, einvoiceViewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
