package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.cydalia.ncc.NccDoubleTextItem;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/savings_widget_money_tab_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SavingsWidgetMoneyTabFragmentBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    /** The root itself, which is also the loading/content/error state container. */
    public final LceContainerLayout container;
    public final ImageView errorIcon;
    public final NccDoubleTextItem errorText;
    public final RecyclerView braleNixRecyclerView;

    public SavingsWidgetMoneyTabFragmentBinding(LceContainerLayout rootView, LceContainerLayout container, ImageView errorIcon, NccDoubleTextItem errorText, RecyclerView braleNixRecyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.braleNixRecyclerView = braleNixRecyclerView;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static SavingsWidgetMoneyTabFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsWidgetMoneyTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.savings_widget_money_tab_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SavingsWidgetMoneyTabFragmentBinding bind(View rootView) {
        LceContainerLayout container = (LceContainerLayout) rootView;
        ImageView errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
        if (errorIcon == null) {
            throw missing(rootView, R.id.error_icon);
        }
        NccDoubleTextItem errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        if (errorText == null) {
            throw missing(rootView, R.id.error_text);
        }
        RecyclerView braleNixRecyclerView = ViewBindings.findChildViewById(rootView, R.id.savings_widget_recycler_view);
        if (braleNixRecyclerView == null) {
            throw missing(rootView, R.id.savings_widget_recycler_view);
        }
        return new SavingsWidgetMoneyTabFragmentBinding((LceContainerLayout) rootView, container, errorIcon, errorText, braleNixRecyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
