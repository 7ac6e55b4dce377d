/*
 * RecyclerView adapter that shows branch rows, each either single-line or two-line.
 * getItemViewType returns the item's own getType. onCreateViewHolder turns 0 into an
 * NccSingleTextItem and 1 into an NccDoubleTextItem, each inside a matching holder.
 * onBindViewHolder then lets that holder fill the view from the item. Every bind attaches a click
 * listener that hands the row's branch to the fragment's returnSelectedBranch.
 */
package app.meeting.booking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSingleTextItem;

import java.util.ArrayList;

import telrarix.TelraRixBranchesFragment;

public final class SelectableListAdapter
        extends RecyclerView.Adapter {

    public final Context context;
    public final TelraRixBranchesFragment listener;
    /**
     * The only constructor replaces this empty list with its argument. The adapter keeps the
     * caller's list itself, so changes to that list change what is shown.
     */
    public ArrayList<ListItem> items = new ArrayList<>();

    public SelectableListAdapter(Context context, ArrayList<ListItem> items, TelraRixBranchesFragment listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value reaches onCreateViewHolder as viewType, so an item whose type is neither 0
        // nor 1 makes holder creation throw.
        ListItem item = items.get(position);
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class was chosen from the type of the item at this position, so a type-0
        // item must be a SingleItem and a type-1 item a DoubleItem, or the cast inside bind fails.
        ListItem item = items.get(position);
        ((ItemViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Full width with height from content, shared by both view types.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        switch (viewType) {
            case 0:
                NccSingleTextItem singleTextItem =
                        new NccSingleTextItem(context, 1163752693);
                singleTextItem.setLayoutParams(lp);
                return new SingleTextViewHolder(singleTextItem);
            case 1:
                NccDoubleTextItem doubleTextItem =
                        new NccDoubleTextItem(context, 1735212867);
                doubleTextItem.setLayoutParams(lp);

                return new DoubleTextViewHolder(doubleTextItem);
            default:
                // Thrown for any type other than 0 or 1.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing which concrete holder it has.
     */
    public abstract static class ItemViewHolder<T>
            extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ListItem<T> item);
    }

    public final class SingleTextViewHolder
            extends ItemViewHolder {

        // owning adapter, read by the click listener
        final SelectableListAdapter adapter = SelectableListAdapter.this;

        public SingleTextViewHolder(NccSingleTextItem item) {
            super(item);
        }

        @Override
        public void bind(ListItem listItem) {
            SingleItem item = (SingleItem) listItem;

            // itemView is the NccSingleTextItem passed to the constructor, so this cast matches
            // how the holder was created.
            NccSingleTextItem view = (NccSingleTextItem) itemView;
            view.setPrimaryText(item.item.getName());
            view.setItemChecked(item.selected);
            // A new listener replaces the old one on every bind, so a recycled view reports the
            // branch it now shows.
            view.setOnClickListener(new SingleItemClickListener(this, item));
        }
    }

    public final class DoubleTextViewHolder
            extends ItemViewHolder {

        // owning adapter, read by the click listener
        final SelectableListAdapter adapter = SelectableListAdapter.this;

        public DoubleTextViewHolder(NccDoubleTextItem item) {
            super(item);
        }

        @Override
        public void bind(ListItem listItem) {
            DoubleItem item = (DoubleItem) listItem;

            // itemView is the NccDoubleTextItem passed to the constructor.
            NccDoubleTextItem view = (NccDoubleTextItem) itemView;
            view.setPrimaryOnTop(true);
            view.setPrimaryText(item.item.getName());
            view.setSecondaryText(item.item.getStreetAddress());
            view.setItemChecked(item.selected);
            // Replaced on every bind, as in the single-line holder.
            view.setOnClickListener(new DoubleItemClickListener(this, item));
        }
    }
}
