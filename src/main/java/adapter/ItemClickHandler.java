/*
 * The click listener a holder installs. On each click it resolves the holder's current position
 * and passes the item at that position to the listener of the entry for the holder's view type.
 */
package adapter;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
	public final ItemAdapter.ItemViewHolder holder;
	public final int viewType;

	public ItemClickHandler(ItemAdapter.ItemViewHolder holder, int viewType) {
		this.holder = holder;
		this.viewType = viewType;
	}

	@Override
	public final void onClick(View v) {
		ItemAdapter.ItemViewHolder holder = this.holder;
		int position = holder.getAdapterPosition();
		// -1 is RecyclerView.NO_POSITION, returned when the holder is not tied to an adapter
		// position; such clicks are dropped.
		if (position != -1) {
			ItemAdapter adapter = holder.owner;
			Object item = adapter.items.get(position);
			// The listener is read at click time, so replacing it takes effect for handlers that
			// already exist.
			AdapterRegistry.AdapterEntry adapterEntry = adapter.registry.entries.get(viewType);
			ItemClickListener<?> click = adapterEntry.clickListener;
			if (click != null) {
				//noinspection unchecked
				((ItemClickListener<Object>) click).onItemClick(v, item);
			}
		}
	}
}
