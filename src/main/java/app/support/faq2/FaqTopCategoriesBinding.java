package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccHeader;
import nb.features.support.view.SupportChat;

/** View binding of layout/support_faq_top_categories_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class FaqTopCategoriesBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final SupportChat faqTopCategoriesChat;
    public final NccHeader faqTopCategoriesChatTitle;
    public final RecyclerView faqTopCategoriesList;

    public FaqTopCategoriesBinding(NestedScrollView rootView, SupportChat faqTopCategoriesChat, NccHeader faqTopCategoriesChatTitle, RecyclerView faqTopCategoriesList) {
        this.rootView = rootView;
        this.faqTopCategoriesChat = faqTopCategoriesChat;
        this.faqTopCategoriesChatTitle = faqTopCategoriesChatTitle;
        this.faqTopCategoriesList = faqTopCategoriesList;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FaqTopCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaqTopCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.support_faq_top_categories_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FaqTopCategoriesBinding bind(View rootView) {
        SupportChat faqTopCategoriesChat = ViewBindings.findChildViewById(rootView, R.id.faq_top_categories_chat);
        if (faqTopCategoriesChat == null) {
            throw missing(rootView, R.id.faq_top_categories_chat);
        }
        NccHeader faqTopCategoriesChatTitle = ViewBindings.findChildViewById(rootView, R.id.faq_top_categories_chat_title);
        if (faqTopCategoriesChatTitle == null) {
            throw missing(rootView, R.id.faq_top_categories_chat_title);
        }
        RecyclerView faqTopCategoriesList = ViewBindings.findChildViewById(rootView, R.id.faq_top_categories_list);
        if (faqTopCategoriesList == null) {
            throw missing(rootView, R.id.faq_top_categories_list);
        }
        return new FaqTopCategoriesBinding((NestedScrollView) rootView, faqTopCategoriesChat, faqTopCategoriesChatTitle, faqTopCategoriesList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
