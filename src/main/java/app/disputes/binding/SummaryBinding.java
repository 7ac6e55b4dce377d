package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/summary.xml, written by hand (no view-binding generator runs in this build). */
public final class SummaryBinding implements ViewBinding {
    private final ScrollView rootView;
    public final SummaryBinding backToSelectionButton;
    public final ScrollView view1;
    public final SummaryBinding everythingCorrectButton;
    public final View summaryContainer;
    public final View summaryContainerTitle;
    public final View summaryContent;
    public final View summaryListBottom;
    public final View summaryTitle;

    public SummaryBinding(ScrollView rootView, SummaryBinding backToSelectionButton, ScrollView view1, SummaryBinding everythingCorrectButton, View summaryContainer, View summaryContainerTitle, View summaryContent, View summaryListBottom, View summaryTitle) {
        this.rootView = rootView;
        this.backToSelectionButton = backToSelectionButton;
        this.view1 = view1;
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
        View root = inflater.inflate(R.layout.summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SummaryBinding bind(View rootView) {
        View backToSelectionButtonView = ViewBindings.findChildViewById(rootView, R.id.back_to_selection_button);
        if (backToSelectionButtonView == null) {
            throw missing(rootView, R.id.back_to_selection_button);
        }
        SummaryBinding backToSelectionButton = SummaryBinding.bind(backToSelectionButtonView);
        ScrollView view1 = ViewBindings.findChildViewById(rootView, R.id.root_view);
        if (view1 == null) {
            throw missing(rootView, R.id.root_view);
        }
        View everythingCorrectButtonView = ViewBindings.findChildViewById(rootView, R.id.everything_correct_button);
        if (everythingCorrectButtonView == null) {
            throw missing(rootView, R.id.everything_correct_button);
        }
        SummaryBinding everythingCorrectButton = SummaryBinding.bind(everythingCorrectButtonView);
        View summaryContainer = ViewBindings.findChildViewById(rootView, R.id.summary_container);
        if (summaryContainer == null) {
            throw missing(rootView, R.id.summary_container);
        }
        View summaryContainerTitle = ViewBindings.findChildViewById(rootView, R.id.summary_container_title);
        if (summaryContainerTitle == null) {
            throw missing(rootView, R.id.summary_container_title);
        }
        View summaryContent = ViewBindings.findChildViewById(rootView, R.id.summary_content);
        if (summaryContent == null) {
            throw missing(rootView, R.id.summary_content);
        }
        View summaryListBottom = ViewBindings.findChildViewById(rootView, R.id.summary_list_bottom);
        if (summaryListBottom == null) {
            throw missing(rootView, R.id.summary_list_bottom);
        }
        View summaryTitle = ViewBindings.findChildViewById(rootView, R.id.summary_title);
        if (summaryTitle == null) {
            throw missing(rootView, R.id.summary_title);
        }
        return new SummaryBinding((ScrollView) rootView, backToSelectionButton, view1, everythingCorrectButton, summaryContainer, summaryContainerTitle, summaryContent, summaryListBottom, summaryTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
