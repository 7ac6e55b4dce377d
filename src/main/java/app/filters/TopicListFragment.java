/*
 * Shows a list of topics for the user to pick, backed by a ContactPickerPresenter that is given a
 * MessageRepository resolved through Koin. newInstance stores the topic and two flags as
 * arguments. onCreateView inflates the layout and builds the list, progress indicator and error
 * view. onViewCreated then sets up the app bar and passes the topic to the presenter as its filter
 * query. The view callbacks setLoading, showItems and showMessage update the screen; setLoading
 * and showMessage use views that onDestroyView sets to null, so they must only run while the view
 * exists.
 */
package app.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appbar.AppBarViewModel;
import app.chat2.MessageRepository;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;
import ui.controls.FilteredDividerDecoration;
import di.KoinResolverKt;
import app.fragment.BaseMvpFragment;
import textfield.ClickListener;
import mvp.Presenter;
import nb.features.messages.R;
import messages.adapter.TopicAdapter;
import jalnevik.validation.ContactPickerPresenter;
import app.ui.util.ErrorMessages;
import app.ui.util.EventUtils;

import java.util.ArrayList;

public class TopicListFragment
        extends BaseMvpFragment
        implements MeetingListView
{
    /**
     * The "topic" and "extra_started_from_chatbot" keys must match the ones onViewCreated reads
     * back.
     */
    public static TopicListFragment newInstance(String topic, boolean topicChange, boolean startedFromChatbot)
    {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putBoolean("topicChange", topicChange);
        args.putString("topic", topic);
        args.putBoolean("extra_started_from_chatbot", startedFromChatbot);
        fragment.setArguments(args);
        return fragment;
    }

    public TopicAdapter topicAdapter;
    public NccActivityIndicator progressBar;
    public NccError errorView;
    public RecyclerView recyclerView;

    public interface TopicSelectListener {
        void onTopicSelected(String topic);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getAppBarViewModel().setSubtitleIds(faq.model.common.uitoolkit.R.string.MyMessages_SelectTopic, 0);
        // Opened from the chatbot, the screen offers a close button; otherwise it offers a back
        // button.
        if (requireArguments().getBoolean("extra_started_from_chatbot")) {
            AppBarViewModel appBarViewModel = getAppBarViewModel();
            appBarViewModel.showCloseButton();
        } else {
            getAppBarViewModel().showBackButton();
        }
        ((ContactPickerPresenter) getPresenter()).setFilterQuery(requireArguments().getString("topic"));
        EventUtils.INSTANCE.sendEvent(this, "/communication-history/topic-list");
    }

    @Override
    public final Presenter createPresenter() {
        // Reuses the presenter the base class already holds; only when there is none does it build
        // a new one and set its repository field from Koin.
        Presenter current = getCreatedPresenter();
        if (current == null) {
            MessageRepository repository = (MessageRepository) KoinResolverKt.get(MessageRepository.class);
            ContactPickerPresenter topicListPresenter = new ContactPickerPresenter();
            topicListPresenter.repository = repository;
            return topicListPresenter;
        }
        return (ContactPickerPresenter) current;
    }

    @Override
    public final void showMessage(String message)
    {
        // Builds the label from the default error string and the given message, then makes the
        // error view visible.
        errorView.setErrorLabel(ErrorMessages.getLocalizedError(faq.model.common.uitoolkit.R.string.error_default, requireContext(), message));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setLoading(boolean loading) {
        progressBar.setIndicatorVisible(loading);
    }

    @Override
    public final void showItems(ArrayList topicsArrayList) {
        topicAdapter.items = topicsArrayList;
        topicAdapter.refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.message_topics_fragment, container, false);
        recyclerView = view.findViewById(R.id.topics_recycler_view);
        topicAdapter = new TopicAdapter(this);

        // Orientation 1 is vertical and the layout is not reversed; the next line sets vertical
        // again.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new FilteredDividerDecoration(requireContext(), faq.model.common.uitoolkit.R.drawable.divider_regular));
        recyclerView.setAdapter(topicAdapter);

        progressBar = view.findViewById(R.id.progress_bar);

        errorView = view.findViewById(R.id.error_container);
        // Retry taps go to ClickListener kind 3, with this fragment as its target.
        errorView.setRetryOnClickListener(new ClickListener(3, this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        errorView = null;

        progressBar = null;

        // topicAdapter is kept after the view is gone, so detaching it and the layout manager
        // stops them pointing at the destroyed RecyclerView.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        recyclerView = null;
    }
}
