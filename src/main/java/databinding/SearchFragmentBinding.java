package databinding;

import androidx.recyclerview.widget.RecyclerView;
import com.cydalia.ncc.NccHeader;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccInputField;
import android.widget.TextView;
import android.widget.ScrollView;
import com.cydalia.ncc.NccButton;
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
    public final NccButton chatButton;
    public final ScrollView emptyStateHolder;
    public final TextView emptySubtitle;
    public final NccInputField inputFieldSearch;
    public final NccActivityIndicator progressBar;
    public final NccHeader recentSearch;
    public final RecyclerView searchOptionsList;

    public SearchFragmentBinding(ConstraintLayout rootView, NccButton chatButton, ScrollView emptyStateHolder, TextView emptySubtitle, NccInputField inputFieldSearch, NccActivityIndicator progressBar, NccHeader recentSearch, RecyclerView searchOptionsList) {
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
        NccButton chatButton = ViewBindings.findChildViewById(rootView, R.id.chat_button);
        if (chatButton == null) {
            throw missing(rootView, R.id.chat_button);
        }
        ScrollView emptyStateHolder = ViewBindings.findChildViewById(rootView, R.id.empty_state_holder);
        if (emptyStateHolder == null) {
            throw missing(rootView, R.id.empty_state_holder);
        }
        TextView emptySubtitle = ViewBindings.findChildViewById(rootView, R.id.empty_subtitle);
        if (emptySubtitle == null) {
            throw missing(rootView, R.id.empty_subtitle);
        }
        NccInputField inputFieldSearch = ViewBindings.findChildViewById(rootView, R.id.input_field_search);
        if (inputFieldSearch == null) {
            throw missing(rootView, R.id.input_field_search);
        }
        NccActivityIndicator progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progress_bar);
        }
        NccHeader recentSearch = ViewBindings.findChildViewById(rootView, R.id.recent_search);
        if (recentSearch == null) {
            throw missing(rootView, R.id.recent_search);
        }
        RecyclerView searchOptionsList = ViewBindings.findChildViewById(rootView, R.id.search_options_list);
        if (searchOptionsList == null) {
            throw missing(rootView, R.id.search_options_list);
        }
        return new SearchFragmentBinding((ConstraintLayout) rootView, chatButton, emptyStateHolder, emptySubtitle, inputFieldSearch, progressBar, recentSearch, searchOptionsList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
