package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/contact_summary.xml, written by hand (no view-binding generator runs in this build). */
public final class ContactSummaryBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ScrollView scrollView;
    public final ContactSummaryBinding summaryContainer;
    public final View summaryTitle;
    public final View helpText;
    public final View correctButton;
    public final View itemList;
    public final View listBottom;

    public ContactSummaryBinding(ScrollView rootView, ScrollView scrollView, ContactSummaryBinding summaryContainer, View summaryTitle, View helpText, View correctButton, View itemList, View listBottom) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.summaryContainer = summaryContainer;
        this.summaryTitle = summaryTitle;
        this.helpText = helpText;
        this.correctButton = correctButton;
        this.itemList = itemList;
        this.listBottom = listBottom;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ContactSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ContactSummaryBinding bind(View rootView) {
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        View summaryContainerView = ViewBindings.findChildViewById(rootView, R.id.summary_container);
        if (summaryContainerView == null) {
            throw missing(rootView, R.id.summary_container);
        }
        ContactSummaryBinding summaryContainer = ContactSummaryBinding.bind(summaryContainerView);
        View summaryTitle = ViewBindings.findChildViewById(rootView, R.id.summary_title);
        if (summaryTitle == null) {
            throw missing(rootView, R.id.summary_title);
        }
        View helpText = ViewBindings.findChildViewById(rootView, R.id.help_text);
        if (helpText == null) {
            throw missing(rootView, R.id.help_text);
        }
        View correctButton = ViewBindings.findChildViewById(rootView, R.id.correct_button);
        if (correctButton == null) {
            throw missing(rootView, R.id.correct_button);
        }
        View itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
        if (itemList == null) {
            throw missing(rootView, R.id.item_list);
        }
        View listBottom = ViewBindings.findChildViewById(rootView, R.id.list_bottom);
        if (listBottom == null) {
            throw missing(rootView, R.id.list_bottom);
        }
        return new ContactSummaryBinding((ScrollView) rootView, scrollView, summaryContainer, summaryTitle, helpText, correctButton, itemList, listBottom);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
