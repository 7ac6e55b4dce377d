/*
 * Keeps one AppCompat wrapper for each support menu item and each support submenu. Each wrapper is
 * made the first time it is asked for, using the Context held in storage. Plain menu items and
 * submenus come back unchanged. The untyped field menuItemWrappers has a second use: getCacheKey
 * treats it as a Function0 that supplies a key, and fails when that function is missing or returns
 * null.
 */
package app.cache;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public abstract class MenuWrapper {
	/**
	 * Untyped slot: it holds a SimpleArrayMap of item wrappers once wrapMenuItem has run, or the
	 * Function0 key provider that getCacheKey reads.
	 */
	public Object menuItemWrappers;
	public Object subMenuWrappers;
	/**
	 * Holds a new LinkedHashMap when the no-argument constructor is used, or the given Context
	 * otherwise; both wrap methods cast it to Context.
	 */
	public final Object storage;

	public MenuWrapper() {
		super();

		this.storage = new LinkedHashMap();
	}

	public MenuWrapper(Context context) {
		super();

		this.storage = context;
	}

	public MenuItem wrapMenuItem(MenuItem item) {
		// Items that are not SupportMenuItems are returned unchanged and never cached.
		if(!(item instanceof SupportMenuItem)) {
			return item;
		} else {
			SupportMenuItem supportMenuItem = (SupportMenuItem)item;
			// The map is created lazily on the first SupportMenuItem, so an instance that only
			// sees plain items never allocates one.
			if((SimpleArrayMap) this.menuItemWrappers == null) {
				this.menuItemWrappers = new SimpleArrayMap();
			}

			// The lookup key is the SupportMenuItem itself, so repeated calls with the same item
			// return the wrapper built the first time.
			MenuItem wrapper = (MenuItem)((SimpleArrayMap) this.menuItemWrappers).get(supportMenuItem);
			if(wrapper == null) {
				wrapper = new MenuItemWrapperICS((Context) this.storage, supportMenuItem);
				((SimpleArrayMap) this.menuItemWrappers).put(supportMenuItem, wrapper);
			}

			return wrapper;
		}
	}

	public SubMenu wrapSubMenu(SubMenu subMenu) {
		if(!(subMenu instanceof SupportSubMenu)) {
			return subMenu;
		} else {
			SupportSubMenu supportSubMenu = (SupportSubMenu)subMenu;
			if((SimpleArrayMap) this.subMenuWrappers == null) {
				this.subMenuWrappers = new SimpleArrayMap();
			}

			SubMenu wrapper = (SubMenu)((SimpleArrayMap) this.subMenuWrappers).get(supportSubMenu);
			if(wrapper == null) {
				// The wrapper is built through newSubMenuWrapper and cached by the same first-call
				// rule as item wrappers.
				wrapper = newSubMenuWrapper((Context) this.storage, supportSubMenu);
				((SimpleArrayMap) this.subMenuWrappers).put(supportSubMenu, wrapper);
			}

			return wrapper;
		}
	}

	/** AppCompat's SubMenuWrapperICS has only a package-private constructor, so it is reached reflectively. */
	private static SubMenu newSubMenuWrapper(Context context, SupportSubMenu subMenu) {
		try {
			Constructor<?> constructor = Class.forName("androidx.appcompat.view.menu.SubMenuWrapperICS")
				.getDeclaredConstructor(Context.class, SupportSubMenu.class);
			constructor.setAccessible(true);
			return (SubMenu) constructor.newInstance(context, subMenu);
		} catch (ReflectiveOperationException e) {
			// Any failure to find, open or run the constructor is rethrown unchecked, with the
			// original exception as its cause.
			throw new IllegalStateException(e);
		}
	}

	public String getCacheKey() {
		// in the cache role the first slot holds the key provider
		Function0 block = (Function0) this.menuItemWrappers;
		// Fails with a RuntimeException both when no provider is set and when the provider returns
		// null; there is no fallback key.
		if(block != null) {
			String key = (String) block.invoke();
			if(key != null) {
				return key;
			}
		}

		throw new RuntimeException("Cache must be initialized with key.");
	}
}
