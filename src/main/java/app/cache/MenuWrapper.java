package app.cache;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import l0.f0_2;

import o.f_2;

/**
 * Has two roles. Built with a Context, it caches menu and submenu wrappers. Built without one,
 * storage is a LinkedHashMap and menuItemWrappers holds the key provider used by getCacheKey.
 */
public abstract class MenuWrapper {
	public Object menuItemWrappers;
	public Object subMenuWrappers;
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
		// Items that are not t2.b_2 are returned unchanged and never cached.
		if(!(item instanceof t2.b_2)) {
			return item;
		} else {
			t2.b_2 supportMenuItem = (t2.b_2)item;
			if((f0_2) this.menuItemWrappers == null) {
				this.menuItemWrappers = new f0_2();
			}

			// One wrapper per item, reused on later calls, so the same item always maps to the
			// same wrapper.
			MenuItem wrapper = (MenuItem)((f0_2) this.menuItemWrappers).get(supportMenuItem);
			if(wrapper == null) {
				// Needs the Context role; in the map role this cast throws ClassCastException.
				wrapper = new o.b_2((Context) this.storage, supportMenuItem);
				((f0_2) this.menuItemWrappers).put(supportMenuItem, wrapper);
			}

			return wrapper;
		}
	}

	public SubMenu wrapSubMenu(SubMenu subMenu) {
		if(!(subMenu instanceof t2.c_2)) {
			return subMenu;
		} else {
			t2.c_2 supportSubMenu = (t2.c_2)subMenu;
			if((f0_2) this.subMenuWrappers == null) {
				this.subMenuWrappers = new f0_2();
			}

			SubMenu wrapper = (SubMenu)((f0_2) this.subMenuWrappers).get(supportSubMenu);
			if(wrapper == null) {
				wrapper = new f_2((Context) this.storage, supportSubMenu);
				((f0_2) this.subMenuWrappers).put(supportSubMenu, wrapper);
			}

			return wrapper;
		}
	}

	public String getCacheKey() {
		// in the cache role the first slot holds the key provider
		Function0 block = (Function0) this.menuItemWrappers;
		if(block != null) {
			String key = (String) block.invoke();
			if(key != null) {
				return key;
			}
		}

		// Thrown when no provider is set or it returns null.
		throw new RuntimeException("Cache must be initialized with key.");
	}
}
