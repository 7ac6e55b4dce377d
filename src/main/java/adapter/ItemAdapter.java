/*
 * A RecyclerView adapter that shows a mixed list of objects, each drawn by the holder registered
 * for its class in an AdapterRegistry. getItemViewType maps an item's class to an entry index.
 * onCreateViewHolder builds the holder and its view from that entry, and onBindViewHolder binds
 * the item and then runs the binder of a matching entry. Class lookups try an exact class match
 * first and fall back to the first registered supertype.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.debug.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder<?, ?>> {
	/**
	 * Any object may be stored, but getItemViewType throws for a class with no matching entry, and
	 * a null item fails on getClass.
	 */
	public final ArrayList<Object> items = new ArrayList<>();

	public final AdapterRegistry registry;

	public ItemAdapter(AdapterRegistry registry) {
		this.registry = registry;
	}

	public final class ItemViewHolder<S extends ViewHolderBase<T>, T> extends RecyclerView.ViewHolder {
		public final S item;
		// Adapter this holder was created by
		final ItemAdapter owner = ItemAdapter.this;

		public ItemViewHolder(View view, S item, int viewType) {
			super(view);
			this.item = item;
			// The view is assigned before initViews so that initViews can reach the view's
			// children.
			item.itemView = view;
			item.initViews();
			// Checked only at creation, so setting a listener later does not add click handling to
			// holders that already exist.
			if (registry.entries.get(viewType).clickListener != null) {
				view.setOnClickListener(new ItemClickHandler(this, viewType));
			}
		}
	}

	@Override
	public ItemAdapter.ItemViewHolder<?, ?> onCreateViewHolder(ViewGroup parent, int viewType) {
		AdapterRegistry registry = this.registry;
		try {
			// The view type is an entry index, so the holder class and the layout below come from
			// the same entry.
			ViewHolderBase item = registry.createAdapter(registry.getAdapterClass(viewType));
			int layoutResId = registry.getLayoutResId(viewType);
			View view;
			if (item instanceof CreatingViewHolder) {
				view = ((CreatingViewHolder)item).createView(parent.getContext());
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
				view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
			} else {
				// attachToRoot is false because RecyclerView attaches the row view itself.
				view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			}
			return new ItemAdapter.ItemViewHolder(view, item, viewType);
		} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
			throw new IllegalStateException("Could not instantiate AdapterItem", e);
		}
	}

	@Override
	public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
		Object item = items.get(position);
		ViewHolderBase itemAdapter = holder.item;
		// Binding happens before the binder runs, so the binder sees the holder already filled.
		itemAdapter.bind(item);
		SystemUtils binder = null;
		Class<?> classType = item.getClass();
		ArrayList<AdapterRegistry.AdapterEntry> entries = holder.owner.registry.entries;
		for (AdapterRegistry.AdapterEntry entry : entries) {
			if (entry.itemType.equals(classType)) {
				binder = entry.binder;
				break;
			}
		}
		// If the exact-class entry has no binder, this loop takes the binder of the first entry
		// whose class is the item's class or a supertype of it, which may be a different, earlier
		// entry.
		if (binder == null) {
			for (AdapterRegistry.AdapterEntry adapterEntry : entries) {
				if (!adapterEntry.itemType.isAssignableFrom(classType)) {
					continue;
				}
				binder = adapterEntry.binder;
				break;
			}
		}
		if (binder != null) {
			binder.onResult(itemAdapter, item);
		}
	}

	public void setItems(List<?> items) {
		List<Object> currentItems = this.items;
		// Only the backing list changes here; the caller must call refresh afterwards.
		currentItems.clear();
		currentItems.addAll(items);
	}

	@Override
	public int getItemViewType(int position) {
		Class<?> type = items.get(position).getClass();
		ArrayList<AdapterRegistry.AdapterEntry> adapterEntries = registry.entries;
		for (AdapterRegistry.AdapterEntry adapterEntry : adapterEntries) {
			if (!adapterEntry.itemType.equals(type)) {
				continue;
			}
			return adapterEntry.viewType;
		}
		// Example: with Object registered at 0 and String at 1, a String gets 1 because the exact
		// pass runs first, while an Integer falls through to 0.
		for (AdapterRegistry.AdapterEntry adapterEntry : adapterEntries) {
			if (!adapterEntry.itemType.isAssignableFrom(type)) {
				continue;
			}
			return adapterEntry.viewType;
		}
		throw new IllegalArgumentException("Unknown type " + type.getName());
	}

	/** The item at {@code position} of the list. */
	public Object getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void add(Object adapterItem) {
		items.add(adapterItem);
	}

	public void insert(int position, Object adapterItem) {
		items.add(position, adapterItem);
	}

	public void addAll(List<?> adapterItem) {
		items.addAll(adapterItem);
	}

	public void clear() {
		items.clear();
	}

	/** Tells the list that the items changed, after setItems, add, insert, addAll or clear. */
	public void refresh() {
		// Rebinds every visible row, whatever changed.
		notifyDataSetChanged();
	}
}
