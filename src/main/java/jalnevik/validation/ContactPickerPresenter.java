/*
 * Presents a list of conversation topics to choose from. setFilterQuery records the chosen topic.
 * It then either redraws straight from topics already loaded, or shows loading and requests the
 * topics from the repository. The view is read through a Reference and skipped when it is gone.
 */
package jalnevik.validation;

import java.lang.ref.Reference;
import java.util.ArrayList;

import app.chat2.MessageRepository;

import app.filters.LabeledFlag;

import app.filters.MeetingListView;

import app.mvp.BaseView;

import app.mvp.ViewEventBus;

import app.ui.listeners2.FragmentCallbacks2;

import app.dispatch.ActionHandler;

import app.ui.util.StringUtils;

import app.upload.config.ConversationTopic;

import app.upload.config.ConversationTopics;

public final class ContactPickerPresenter extends ViewEventBus<MeetingListView> {

    public String filterQuery;

    public MessageRepository repository;

    public ConversationTopics topics;

    public final ArrayList buildContactItems(ConversationTopics topics) {
        ArrayList items = new ArrayList<>();

        for (ConversationTopic topic : topics.getTopics()) {
            // The flag is true only for a topic whose translation equals filterQuery exactly, so a
            // null query marks none.
            items.add(new LabeledFlag(topic.getTopicTranslation(), topic.getTopicTranslation().equals(filterQuery)));
        }

        return items;
    }

    public final void setFilterQuery(String filterQuery) {
        BaseView view = null;
        if (topics != null) {
            // Once topics are loaded, a null or empty query keeps the old one: after choosing
            // Loans, setFilterQuery("") still marks Loans.
            this.filterQuery = StringUtils.isNullOrEmpty(filterQuery) ? this.filterQuery : filterQuery;
            Reference reference = this.viewReference;
            if (reference != null) {
                view = (BaseView) reference.get();
            }
            if (view != null) {
                MeetingListView meetingListView = (MeetingListView) view;
                meetingListView.setLoading(false);
                meetingListView.showItems(buildContactItems(topics));
            }
            return;
        }
        // Before topics arrive, the query is stored as given, even when it is empty or null.
        this.filterQuery = filterQuery;
        Reference reference = this.viewReference;
        if (reference != null) {
            view = (BaseView) reference.get();
        }
        if (view != null) {
            ((MeetingListView) view).setLoading(true);
        }
        S8.w_2 topicsRequest = repository.getTopics();
        F8.m_2 mainScheduler = E8.b_2.a();
        // ActionHandler and FragmentCallbacks2 both receive this presenter and are passed as the
        // two handlers for the topics request.
        new S8.w_2<>(topicsRequest, mainScheduler).l(new ActionHandler(5, this), new FragmentCallbacks2(2, this));
    }

}
