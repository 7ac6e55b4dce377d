package messages.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccSingleTextItem;

import java.util.ArrayList;

import app.filters.LabeledFlag;
import app.filters.TopicListFragment;
import telrarix.SelectorClickListener;

/**
 * The message topics of TopicListFragment: every topic is a one-line checkable row showing its
 * name, checked when it is the topic already chosen. A click goes to SelectorClickListener
 * (tag 1), which stores the topic and opens the message for it.
 */
public final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    public final TopicListFragment fragment;
    /** The rows, as the presenter builds them (ContactPickerPresenter.buildContactItems). */
    public ArrayList<LabeledFlag> items = new ArrayList<>();

    public TopicAdapter(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    /** Redraws every row after items was replaced. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        LabeledFlag topic = items.get(position);
        NccSingleTextItem itemView = (NccSingleTextItem) holder.itemView;
        itemView.setPrimaryText(topic.text);
        itemView.setItemChecked(topic.enabled);
        // A fresh listener on every bind, so a recycled row reports the topic it now shows.
        itemView.setOnClickListener(new SelectorClickListener(1, holder, topic));
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built like the meeting topics' one-line rows (TitledListAdapter), with the same constant.
        NccSingleTextItem singleTextItem = new NccSingleTextItem(parent.getContext(), 1163752693);
        singleTextItem.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new TopicViewHolder(singleTextItem);
    }

    /** Holds the row view only; all binding happens in onBindViewHolder. */
    public final class TopicViewHolder extends RecyclerView.ViewHolder {

        public TopicViewHolder(NccSingleTextItem itemView) {
            super(itemView);
        }

        /** The topic list screen the row belongs to. */
        public TopicListFragment getFragment() {
            return fragment;
        }
    }
}
