package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/faq_subcategories_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class FaqSubcategoriesBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccError faqSubcategoriesError;
    public final RecyclerView faqSubcategoriesList;

    public FaqSubcategoriesBinding(LceContainerLayout rootView, NccError faqSubcategoriesError, RecyclerView faqSubcategoriesList) {
        this.rootView = rootView;
        this.faqSubcategoriesError = faqSubcategoriesError;
        this.faqSubcategoriesList = faqSubcategoriesList;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static FaqSubcategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaqSubcategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.faq_subcategories_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FaqSubcategoriesBinding bind(View rootView) {
        NccError faqSubcategoriesError = ViewBindings.findChildViewById(rootView, R.id.faq_subcategories_error);
        if (faqSubcategoriesError == null) {
            throw missing(rootView, R.id.faq_subcategories_error);
        }
        RecyclerView faqSubcategoriesList = ViewBindings.findChildViewById(rootView, R.id.faq_subcategories_list);
        if (faqSubcategoriesList == null) {
            throw missing(rootView, R.id.faq_subcategories_list);
        }
        return new FaqSubcategoriesBinding((LceContainerLayout) rootView, faqSubcategoriesError, faqSubcategoriesList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
