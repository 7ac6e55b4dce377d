/*
 * Shows each filter type as a switch row labelled with its string resource and a count, checked
 * when the type is in selectedTypes. counts is read at the same position as types, so it must be
 * at least as long. TypeFilterCheckListener edits selectedTypes as switches change.
 */
package messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccSingleTextItem;

import java.util.ArrayList;
import java.util.Objects;

import app.factories.NumberFormats;

import nb.features.messages.R;

import nb.features.messages.view.CommunicationFilterFragment;

public final class TypeFilterAdapter extends RecyclerView.Adapter<TypeFilterAdapter.TypeViewHolder> {
  public ArrayList<CommunicationFilterFragment.Filter> types;
  public ArrayList<Integer> counts;
  public ArrayList<CommunicationFilterFragment.Filter> selectedTypes;

  @Override public int getItemCount() {
    ArrayList<CommunicationFilterFragment.Filter> items = types;

    return items.size();
  }

  @Override public void onBindViewHolder(TypeViewHolder holder, int position) {
    TypeFilterAdapter adapter = this;
    CommunicationFilterFragment.Filter type = adapter.types.get(position);
    Objects.requireNonNull(type);
    CommunicationFilterFragment.Filter filterType = type;
    // A null count fails here; if counts is shorter than types, the extra rows throw
    // IndexOutOfBoundsException.
    Integer count = adapter.counts.get(position);
    Objects.requireNonNull(count);
    int c = count;
    NccSingleTextItem view = holder.item;
    String primary = view.getResources().getString(filterType.labelRes);
    // The row text is the resolved label, a space, then the count as formatted by
    // NumberFormats.formatInteger, in parentheses.
    CharSequence source = primary + " (" + NumberFormats.formatInteger(c) + ")";
    view.setPrimaryText(source);
    ArrayList<CommunicationFilterFragment.Filter> selectedTypes = adapter.selectedTypes;
    // Detaching first keeps the previous row's listener away from the checked state restored
    // below.
    view.setSwitchOnCheckedListener(null);
    view.setItemChecked(selectedTypes.contains(filterType));
    // The view is passed along so the listener can resolve the label for analytics.
    view.setSwitchOnCheckedListener(new TypeFilterCheckListener(adapter, filterType, view));
  }

  @Override public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communication_history_filter_list_item, parent, false);
    return new TypeViewHolder(view);
  }

  public static final class TypeViewHolder extends RecyclerView.ViewHolder {
    public final NccSingleTextItem item;

    public TypeViewHolder(View itemView) {
      super(itemView);
      item = itemView.findViewById(R.id.filter_item);
    }
  }
}
