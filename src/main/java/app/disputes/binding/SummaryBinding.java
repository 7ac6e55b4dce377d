package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;

/**
 * View binding of layout/summary_fragment.xml, written by hand (no view-binding generator runs in this
 * build). The scrolling root is also held as welleZaSummaryFragmentScrollView.
 */
public final class SummaryBinding implements ViewBinding {
    private final ScrollView rootView;
    public final NccButton backToSelectionButton;
    public final ScrollView welleZaSummaryFragmentScrollView;
    public final NccButton everythingCorrectButton;
    public final View summaryContainer;
    public final TextView summaryContainerTitle;
    public final LinearLayout summaryContent;
    public final View summaryListBottom;
    public final TextView summaryTitle;

    public SummaryBinding(ScrollView rootView, NccButton backToSelectionButton, ScrollView welleZaSummaryFragmentScrollView, NccButton everythingCorrectButton, View summaryContainer, TextView summaryContainerTitle, LinearLayout summaryContent, View summaryListBottom, TextView summaryTitle) {
        this.rootView = rootView;
        this.backToSelectionButton = backToSelectionButton;
        this.welleZaSummaryFragmentScrollView = welleZaSummaryFragmentScrollView;
        this.everythingCorrectButton = everythingCorrectButton;
        this.summaryContainer = summaryContainer;
        this.summaryContainerTitle = summaryContainerTitle;
        this.summaryContent = summaryContent;
        this.summaryListBottom = summaryListBottom;
        this.summaryTitle = summaryTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SummaryBinding bind(View rootView) {
        NccButton backToSelectionButton = ViewBindings.findChildViewById(rootView, R.id.back_to_selection_button);
        if (backToSelectionButton == null) {
            throw missing(rootView, R.id.back_to_selection_button);
        }
        NccButton everythingCorrectButton = ViewBindings.findChildViewById(rootView, R.id.everything_correct_button);
        if (everythingCorrectButton == null) {
            throw missing(rootView, R.id.everything_correct_button);
        }
        View summaryContainer = ViewBindings.findChildViewById(rootView, R.id.summary_container);
        if (summaryContainer == null) {
            throw missing(rootView, R.id.summary_container);
        }
        TextView summaryContainerTitle = ViewBindings.findChildViewById(rootView, R.id.summary_container_title);
        if (summaryContainerTitle == null) {
            throw missing(rootView, R.id.summary_container_title);
        }
        LinearLayout summaryContent = ViewBindings.findChildViewById(rootView, R.id.summary_content);
        if (summaryContent == null) {
            throw missing(rootView, R.id.summary_content);
        }
        View summaryListBottom = ViewBindings.findChildViewById(rootView, R.id.summary_list_bottom);
        if (summaryListBottom == null) {
            throw missing(rootView, R.id.summary_list_bottom);
        }
        TextView summaryTitle = ViewBindings.findChildViewById(rootView, R.id.summary_title);
        if (summaryTitle == null) {
            throw missing(rootView, R.id.summary_title);
        }
        ScrollView scrollView = (ScrollView) rootView;
        return new SummaryBinding(scrollView, backToSelectionButton, scrollView, everythingCorrectButton, summaryContainer, summaryContainerTitle, summaryContent, summaryListBottom, summaryTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
