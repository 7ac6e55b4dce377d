package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.cydalia.nb.R;

/** View binding of layout/category_pager.xml, written by hand (no view-binding generator runs in this build). */
public final class CategoryPagerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final NavigationBarBinding navigationBar;

    public CategoryPagerBinding(LinearLayout rootView, ViewPager2 viewPager, NavigationBarBinding navigationBar) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.navigationBar = navigationBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CategoryPagerBinding bind(View rootView) {
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw missing(rootView, R.id.view_pager);
        }
        View navigationBarView = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
        if (navigationBarView == null) {
            throw missing(rootView, R.id.navigation_bar);
        }
        NavigationBarBinding navigationBar = NavigationBarBinding.bind(navigationBarView);
        return new CategoryPagerBinding((LinearLayout) rootView, viewPager, navigationBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
