/*
 * Shows each string in topics as a switch row, checked when the topic appears in selectedTopics.
 * Both lists are public and set from outside. TopicFilterCheckListener edits selectedTopics as
 * switches change.
 */
package messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccSingleTextItem;

import java.util.ArrayList;
import java.util.Objects;

import nb.features.messages.R;

public final class TopicFilterAdapter extends RecyclerView.Adapter<TopicFilterAdapter.TopicViewHolder> {
  public ArrayList<String> topics;
  public ArrayList<String> selectedTopics;

  @Override public int getItemCount() {
    ArrayList<String> items = topics;
    return items.size();
  }

  @Override public void onBindViewHolder(TopicViewHolder holder, int position) {
    TopicFilterAdapter adapter = this;
    String topic = adapter.topics.get(position);
    // A null entry in topics fails here with NullPointerException.
    Objects.requireNonNull(topic);
    NccSingleTextItem view = holder.item;
    // The old listener is detached before setItemChecked, so restoring the checked state of a
    // recycled row cannot reach the listener bound to its previous topic.
    view.setSwitchOnCheckedListener(null);
    view.setPrimaryText(topic);
    ArrayList<String> selectedTopics = adapter.selectedTopics;
    // contains uses equals, so a topic matches by its text, not by identity.
    view.setItemChecked(selectedTopics.contains(topic));
    view.setSwitchOnCheckedListener(new TopicFilterCheckListener(adapter, topic));
  }

  @Override public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communication_history_filter_list_item, parent, false);
    return new TopicViewHolder(view);
  }

  public static final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final NccSingleTextItem item;

    public TopicViewHolder(View itemView) {
      super(itemView);
      item = itemView.findViewById(R.id.filter_item);
    }
  }
}
