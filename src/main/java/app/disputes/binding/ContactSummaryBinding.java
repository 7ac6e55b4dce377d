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
 * View binding of layout/contact_information_summary_fragment.xml, written by hand (no view-binding
 * generator runs in this build). The contact information summary fragment looks the views up itself
 * and passes them in; the summary container arrives as a plain View and is the LinearLayout that
 * holds the summary rows.
 */
public final class ContactSummaryBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ScrollView scrollView;
    public final LinearLayout summaryContainer;
    public final TextView summaryTitle;
    public final TextView helpText;
    public final NccButton correctButton;
    public final LinearLayout itemList;
    public final View listBottom;
    /** {@link #summaryTitle}, {@link #itemList}, {@link #helpText} and {@link #correctButton}, under the names of their view ids. */
    public final TextView contactSummaryTitle;
    public final LinearLayout summaryContactInformationList;
    public final TextView editContactInformationHelp;
    public final NccButton everythingCorrectButton;

    public ContactSummaryBinding(ScrollView rootView, ScrollView scrollView, View summaryContainer, TextView summaryTitle, TextView helpText, NccButton correctButton, LinearLayout itemList, View listBottom) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.summaryContainer = (LinearLayout) summaryContainer;
        this.summaryTitle = summaryTitle;
        this.helpText = helpText;
        this.correctButton = correctButton;
        this.itemList = itemList;
        this.listBottom = listBottom;
        this.contactSummaryTitle = summaryTitle;
        this.summaryContactInformationList = itemList;
        this.editContactInformationHelp = helpText;
        this.everythingCorrectButton = correctButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ContactSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_information_summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ContactSummaryBinding bind(View rootView) {
        View summaryContainer = ViewBindings.findChildViewById(rootView, R.id.contact_summary_container);
        if (summaryContainer == null) {
            throw missing(rootView, R.id.contact_summary_container);
        }
        TextView summaryTitle = ViewBindings.findChildViewById(rootView, R.id.contact_summary_title);
        if (summaryTitle == null) {
            throw missing(rootView, R.id.contact_summary_title);
        }
        TextView helpText = ViewBindings.findChildViewById(rootView, R.id.edit_contact_information_help);
        if (helpText == null) {
            throw missing(rootView, R.id.edit_contact_information_help);
        }
        NccButton correctButton = ViewBindings.findChildViewById(rootView, R.id.everything_correct_button);
        if (correctButton == null) {
            throw missing(rootView, R.id.everything_correct_button);
        }
        LinearLayout itemList = ViewBindings.findChildViewById(rootView, R.id.summary_contact_information_list);
        if (itemList == null) {
            throw missing(rootView, R.id.summary_contact_information_list);
        }
        View listBottom = ViewBindings.findChildViewById(rootView, R.id.summary_list_bottom);
        if (listBottom == null) {
            throw missing(rootView, R.id.summary_list_bottom);
        }
        ScrollView scrollView = (ScrollView) rootView;
        return new ContactSummaryBinding(scrollView, scrollView, summaryContainer, summaryTitle, helpText, correctButton, itemList, listBottom);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
