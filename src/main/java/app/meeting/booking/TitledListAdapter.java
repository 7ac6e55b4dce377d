/*
 * RecyclerView adapter that lists meeting topics as single-line rows that can be checked.
 * onCreateViewHolder wraps a full-width NccSingleTextItem in a TitledViewHolder. onBindViewHolder
 * sets each row's topic title and its checked state from TopicSelection.selected. It also attaches
 * a TopicClickListener that holds the holder and the selection.
 */
package app.meeting.booking;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccSingleTextItem;

import java.util.ArrayList;

import telrarix.MeetingTopicFragment;
import telrarix.TopicSelection;

public final class TitledListAdapter
        extends RecyclerView.Adapter {

    public final Context context;
    public final MeetingTopicFragment provider;
    /**
     * Public and reassignable; getItemCount and onBindViewHolder read it on each call, so a new
     * list takes effect from the next layout pass that reads it.
     */
    public ArrayList<TopicSelection> items;

    public TitledListAdapter(Context context, ArrayList<TopicSelection> topics, MeetingTopicFragment provider) {
        this.context = context;
        this.items = topics;
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TitledViewHolder titledViewHolder = (TitledViewHolder) holder;
        TopicSelection selection = items.get(i);
        NccSingleTextItem itemView = (NccSingleTextItem) titledViewHolder.itemView;
        itemView.setPrimaryText(selection.topic.getTitle());
        itemView.setItemChecked(selection.selected);
        // A new listener replaces the old one on every bind, so a recycled row reports the topic
        // it now shows.
        itemView.setOnClickListener(new TopicClickListener(titledViewHolder, selection));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        NccSingleTextItem singleTextItem =
                new NccSingleTextItem(context, 1163752693);
        singleTextItem.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new TitledViewHolder(singleTextItem);
    }

    public final class TitledViewHolder
            extends RecyclerView.ViewHolder {

        public TitledViewHolder(NccSingleTextItem itemView) {
            super(itemView);
        }

        /** The adapter this holder belongs to. */
        public TitledListAdapter getOuter() {
            return TitledListAdapter.this;
        }
    }
}
