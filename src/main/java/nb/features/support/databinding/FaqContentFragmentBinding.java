package nb.features.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/faq_content_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class FaqContentFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView faqContentList;
    public final NccError faqContentError;
    public final View faqContentCommunicationWidgets;
    public final LceContainerLayout faqContentContainer;
    /** The scroll view around the articles and the contact widgets; null in a layout without one. */
    public final NestedScrollView scrollView;

    public FaqContentFragmentBinding(LinearLayout rootView, RecyclerView faqContentList, NccError faqContentError, View faqContentCommunicationWidgets, LceContainerLayout faqContentContainer, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.faqContentList = faqContentList;
        this.faqContentError = faqContentError;
        this.faqContentCommunicationWidgets = faqContentCommunicationWidgets;
        this.faqContentContainer = faqContentContainer;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FaqContentFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaqContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.faq_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FaqContentFragmentBinding bind(View rootView) {
        RecyclerView faqContentList = ViewBindings.findChildViewById(rootView, R.id.faq_content_list);
        if (faqContentList == null) {
            throw missing(rootView, R.id.faq_content_list);
        }
        NccError faqContentError = ViewBindings.findChildViewById(rootView, R.id.faq_content_error);
        if (faqContentError == null) {
            throw missing(rootView, R.id.faq_content_error);
        }
        View faqContentCommunicationWidgets = ViewBindings.findChildViewById(rootView, R.id.faq_content_communication_widgets);
        if (faqContentCommunicationWidgets == null) {
            throw missing(rootView, R.id.faq_content_communication_widgets);
        }
        LceContainerLayout faqContentContainer = ViewBindings.findChildViewById(rootView, R.id.faq_content_container);
        if (faqContentContainer == null) {
            throw missing(rootView, R.id.faq_content_container);
        }
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.faq_content_scroll_view);
        return new FaqContentFragmentBinding((LinearLayout) rootView, faqContentList, faqContentError, faqContentCommunicationWidgets, faqContentContainer, scrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
