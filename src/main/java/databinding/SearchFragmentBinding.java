package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/search_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SearchFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View chatButton;
    public final View emptyStateHolder;
    public final View emptySubtitle;
    public final View inputFieldSearch;
    public final View progressBar;
    public final View recentSearch;
    public final View searchOptionsList;

    public SearchFragmentBinding(ConstraintLayout rootView, View chatButton, View emptyStateHolder, View emptySubtitle, View inputFieldSearch, View progressBar, View recentSearch, View searchOptionsList) {
        this.rootView = rootView;
        this.chatButton = chatButton;
        this.emptyStateHolder = emptyStateHolder;
        this.emptySubtitle = emptySubtitle;
        this.inputFieldSearch = inputFieldSearch;
        this.progressBar = progressBar;
        this.recentSearch = recentSearch;
        this.searchOptionsList = searchOptionsList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SearchFragmentBinding bind(View rootView) {
        View chatButton = ViewBindings.findChildViewById(rootView, R.id.chat_button);
        if (chatButton == null) {
            throw missing(rootView, R.id.chat_button);
        }
        View emptyStateHolder = ViewBindings.findChildViewById(rootView, R.id.empty_state_holder);
        if (emptyStateHolder == null) {
            throw missing(rootView, R.id.empty_state_holder);
        }
        View emptySubtitle = ViewBindings.findChildViewById(rootView, R.id.empty_subtitle);
        if (emptySubtitle == null) {
            throw missing(rootView, R.id.empty_subtitle);
        }
        View inputFieldSearch = ViewBindings.findChildViewById(rootView, R.id.input_field_search);
        if (inputFieldSearch == null) {
            throw missing(rootView, R.id.input_field_search);
        }
        View progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progress_bar);
        }
        View recentSearch = ViewBindings.findChildViewById(rootView, R.id.recent_search);
        if (recentSearch == null) {
            throw missing(rootView, R.id.recent_search);
        }
        View searchOptionsList = ViewBindings.findChildViewById(rootView, R.id.search_options_list);
        if (searchOptionsList == null) {
            throw missing(rootView, R.id.search_options_list);
        }
        return new SearchFragmentBinding((ConstraintLayout) rootView, chatButton, emptyStateHolder, emptySubtitle, inputFieldSearch, progressBar, recentSearch, searchOptionsList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
