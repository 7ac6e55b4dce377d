/*
 * Keeps an ordered table of registrations, each mapping an item class to the holder class that
 * shows it, with an optional layout, constructor arguments, binder and click listener. Every
 * register method appends an entry whose viewType is its index in the list, so getAdapterClass and
 * getLayoutResId look up a view type by plain list index. createAdapter finds the entry for a
 * holder class and builds the holder by reflection from that entry's arguments. Because view types
 * are list positions, reordering or removing entries would change them.
 */
package adapter;

import app.debug.SystemUtils;
import app.ui.util.PrimitiveTypes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

public final class AdapterRegistry {
	public final ArrayList<AdapterEntry> entries = new ArrayList<>();

	/**
	 * One registration. When args is null, createAdapter requires a constructor with no
	 * parameters.
	 */
	public static final class AdapterEntry<T, A extends ViewHolderBase<? extends T>> {
		public final Class<T> itemType;
		public final Class<A> adapterType;
		public final int layoutResId;
		public final int viewType;
		public final Object[] args;
		/**
		 * Set later by setBinder; ItemAdapter calls its onResult after binding each item.
		 */
		public SystemUtils binder;
		/**
		 * Read by ItemViewHolder when a holder is created; a click handler is installed only if
		 * this is non-null at that moment.
		 */
		public ItemClickListener<? extends T> clickListener;

		public AdapterEntry(Class<T> itemType, Class<A> adapterType, int layoutResId, int viewType) {
			this.itemType = itemType;
			this.adapterType = adapterType;
			this.layoutResId = layoutResId;
			this.viewType = viewType;
			args = null;
		}

		public AdapterEntry(Class<T> itemType, Class<A> adapterType, int layoutResId, int viewType, Object... args) {
			this.itemType = itemType;
			this.adapterType = adapterType;
			this.layoutResId = layoutResId;
			this.viewType = viewType;
			this.args = args;
		}
	}

	public <T> void registerProgrammatic(Class<T> itemType, Class<? extends CreatingViewHolder<? super T>> adapterType) {
		// The viewType is entries.size() before the add, which is the new entry's own index; for
		// example, the third registration gets 2. The layout is 0 because a CreatingViewHolder
		// builds its own view.
		entries.add(new AdapterEntry(itemType, adapterType, 0, entries.size()));
	}

	/** The same as registerProgrammatic, in the two-argument form its Kotlin callers use. */
	public void register(Class<?> itemType, Class<? extends CreatingViewHolder<?>> adapterType) {
		entries.add(new AdapterEntry(itemType, adapterType, 0, entries.size()));
	}

	/** The same as register with a layout, under the name some Kotlin callers use. */
	public void registerLayout(Class<?> itemType, int layoutResId, Class<? extends ViewHolderBase<?>> adapterType) {
		entries.add(new AdapterEntry(itemType, adapterType, layoutResId, entries.size()));
	}

	public <T> void registerWithArgs(Class<T> itemType, int layoutResId, Class<? extends ViewHolderBase<? super T>> adapterType, Object... args) {
		// Called with no extra arguments, args is an empty array rather than null, and
		// createAdapter then matches a zero-parameter constructor just as it does for null.
		entries.add(new AdapterEntry(itemType, adapterType, layoutResId, entries.size(), args));
	}

	public <T> void register(Class<T> itemType, int layoutResId, Class<? extends ViewHolderBase<? super T>> adapterType) {
		entries.add(new AdapterEntry(itemType, adapterType, layoutResId, entries.size()));
	}

	/**
	 * Creates the registered adapter item, using the declared constructor whose parameter types
	 * (compared as wrapper types) match the registered arguments.
	 */
	public ViewHolderBase<? extends ViewHolderBase> createAdapter(Class<? extends ViewHolderBase> adapterClass)
		throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Only the first entry whose adapterType equals the class is used, so a holder class
		// registered twice is always built with the first entry's arguments.
		for (AdapterEntry adapterEntry : entries) {
			if (adapterEntry.adapterType.equals(adapterClass)) {
				Constructor constructor = null;
				Constructor<?>[] declaredConstructors = adapterClass.getDeclaredConstructors();
				int n = declaredConstructors.length;
				for (int i = 0; i < n; ++i) {
					constructor = declaredConstructors[i];
					Class<?>[] substitutedParameterTypes = constructor.getParameterTypes();
					Object[] args = adapterEntry.args;
					// With no registered arguments, the first declared constructor that takes no
					// parameters is chosen.
					if (args == null && substitutedParameterTypes.length == 0) {
						break;
					}
					if (args != null && args.length == substitutedParameterTypes.length) {
						boolean match = true;
						for (int j = 0; j < substitutedParameterTypes.length; ++j) {
							// A null argument throws a NullPointerException here. Both sides are
							// replaced by their primitiveToWrapper entry when one exists, so a
							// boxed argument can match a primitive parameter.
							Class<?> type = args[j].getClass();
							Class<?> wrapped = (Class<?>) PrimitiveTypes.primitiveToWrapper.get(type);
							if (wrapped != null) {
								type = wrapped;
							}
							Class<?> paramType = substitutedParameterTypes[j];
							if (paramType == null) {
								throw new NullPointerException("Can't wrap null type");
							}
							wrapped = (Class<?>) PrimitiveTypes.primitiveToWrapper.get(paramType);
							if (wrapped != null) {
								paramType = wrapped;
							}
							// Types must be equal, not merely assignable, so an argument whose
							// class is a subclass of the parameter type does not match.
							if (!type.equals(paramType)) {
								match = false;
								break;
							}
						}
						if (match) {
							break;
						}
					}
					// Clearing the variable ensures that a loop ending without a match leaves it
					// null, which leads to the NoSuchMethodException below.
					constructor = null;
				}
				if (constructor != null) {
					// Needed so that private or package-private constructors can be invoked.
					constructor.setAccessible(true);
					return (ViewHolderBase) constructor.newInstance(adapterEntry.args);
				}
				throw new NoSuchMethodException(adapterClass.getCanonicalName() + " constructor with expected param types " + Arrays.toString(adapterEntry.args));
			}
		}
		// Reached only when no entry names this holder class.
		throw new IllegalArgumentException("Unknown adapter item type " + adapterClass.getName());
	}


	public Class<? extends ViewHolderBase> getAdapterClass(int viewType) {
		// Throws IndexOutOfBoundsException for a view type that is not an entry index.
		return entries.get(viewType).adapterType;
	}

	public int getLayoutResId(int viewType) {
		return entries.get(viewType).layoutResId;
	}

	/**
	 * Updates only the first entry whose item class is exactly equal; a supertype does not count
	 * here, and when nothing matches the call does nothing. setClickListener below follows the
	 * same rule.
	 */
	public <T> void setBinder(Class<T> viewType, SystemUtils binder) {
		for (AdapterEntry entry : entries) {
			if (entry.itemType.equals(viewType)) {
				entry.binder = binder;
				break;
			}
		}
	}

	public <T> void setClickListener(Class<T> viewType, ItemClickListener<? super T> clickListener) {
		for (AdapterEntry entry : entries) {
			if (entry.itemType.equals(viewType)) {
				entry.clickListener = clickListener;
				break;
			}
		}
	}
}
