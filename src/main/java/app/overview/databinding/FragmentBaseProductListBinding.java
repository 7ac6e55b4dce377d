package app.overview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import nb.features.products_common.R;

/** Binding of fragment_base_product_list: a pull-to-refresh layout around the list's ComposeView. */
public final class FragmentBaseProductListBinding implements ViewBinding {

    public final SwipeRefreshLayout rootView;

    public final SwipeRefreshLayout refreshLayout;

    public final ComposeView composeView;

    private FragmentBaseProductListBinding(SwipeRefreshLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.refreshLayout = rootView;
        this.composeView = composeView;
    }

    public static FragmentBaseProductListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBaseProductListBinding bind(View rootView) {
        ComposeView composeView = rootView.findViewById(R.id.compose_view);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.compose_view));
        }
        return new FragmentBaseProductListBinding((SwipeRefreshLayout) rootView, composeView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
