/*
 * Backs a RecyclerView of communication history entries held in items, each a ListItem that
 * reports its own view type. onCreateViewHolder maps type 1 to a MeetingViewHolder and type 0 to a
 * ConversationViewHolder, both on the same row layout and both given this adapter.
 * onBindViewHolder hands each item to its holder's bind.
 */
package messages.adapter;

import app.filters.ConversationViewHolder;
import app.filters.ListItem;
import app.filters.MeetingViewHolder;
import app.filters.MessageItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nb.features.messages.R;

import nb.features.messages.view.CommunicationHistoryFragment;

public final class CommunicationHistoryAdapter extends RecyclerView.Adapter {
  /**
   * Raw list; every element must be a ListItem, since getItemViewType and onBindViewHolder cast
   * it.
   */
  public final ArrayList items;
  public final CommunicationHistoryFragment listener;

  public CommunicationHistoryAdapter(CommunicationHistoryFragment listener) {
    this.items = new ArrayList();
    this.listener = listener;
  }

  @Override public int getItemCount() {
    ArrayList list = this.items;

    return list.size();
  }

  @Override public int getItemViewType(int position) {
    ArrayList list = this.items;
    return ((ListItem)list.get(position)).getViewType();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Both holder types created below must be MessageItemViewHolder instances, or this cast
    // throws.
    MessageItemViewHolder holder = (MessageItemViewHolder)viewHolder;
    ArrayList list = this.items;
    ListItem item = (ListItem)list.get(position);

    holder.bind(item);
  }

  /**
   * Two types share one layout and differ only in the holder class, so a ListItem reporting 1 is
   * bound by a MeetingViewHolder.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1:
        View view = inflater.inflate(R.layout.communication_history_list_item, parent, false);
        return new MeetingViewHolder(view, this);
      case 0:
        View viewm = inflater.inflate(R.layout.communication_history_list_item, parent, false);
        return new ConversationViewHolder(viewm, this);
      default:
        // Any other type, for example 2, throws IllegalArgumentException naming that value.
        throw new IllegalArgumentException("Unknown view type: " + viewType);
    }
  }
}
