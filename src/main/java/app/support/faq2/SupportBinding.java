package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/support_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SupportBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final View faqTopCategoriesAccordion;
    public final View supportCommunicationWidgets;
    public final View supportDisturbanceMessagesContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final View supportScheduledMeetingsCard;
    public final View supportScrollView;

    public SupportBinding(SwipeRefreshLayout rootView, View faqTopCategoriesAccordion, View supportCommunicationWidgets, View supportDisturbanceMessagesContainer, SwipeRefreshLayout refreshLayout, View supportScheduledMeetingsCard, View supportScrollView) {
        this.rootView = rootView;
        this.faqTopCategoriesAccordion = faqTopCategoriesAccordion;
        this.supportCommunicationWidgets = supportCommunicationWidgets;
        this.supportDisturbanceMessagesContainer = supportDisturbanceMessagesContainer;
        this.refreshLayout = refreshLayout;
        this.supportScheduledMeetingsCard = supportScheduledMeetingsCard;
        this.supportScrollView = supportScrollView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static SupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.support_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SupportBinding bind(View rootView) {
        View faqTopCategoriesAccordion = ViewBindings.findChildViewById(rootView, R.id.faq_top_categories_accordion);
        if (faqTopCategoriesAccordion == null) {
            throw missing(rootView, R.id.faq_top_categories_accordion);
        }
        View supportCommunicationWidgets = ViewBindings.findChildViewById(rootView, R.id.support_communication_widgets);
        if (supportCommunicationWidgets == null) {
            throw missing(rootView, R.id.support_communication_widgets);
        }
        View supportDisturbanceMessagesContainer = ViewBindings.findChildViewById(rootView, R.id.support_disturbance_messages_container);
        if (supportDisturbanceMessagesContainer == null) {
            throw missing(rootView, R.id.support_disturbance_messages_container);
        }
        // The pull-to-refresh view (refresh_layout) is the layout's root.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
        View supportScheduledMeetingsCard = ViewBindings.findChildViewById(rootView, R.id.support_scheduled_meetings_card);
        if (supportScheduledMeetingsCard == null) {
            throw missing(rootView, R.id.support_scheduled_meetings_card);
        }
        View supportScrollView = ViewBindings.findChildViewById(rootView, R.id.support_scroll_view);
        if (supportScrollView == null) {
            throw missing(rootView, R.id.support_scroll_view);
        }
        return new SupportBinding((SwipeRefreshLayout) rootView, faqTopCategoriesAccordion, supportCommunicationWidgets, supportDisturbanceMessagesContainer, refreshLayout, supportScheduledMeetingsCard, supportScrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
