/*
 * Turns a navbar item into an always-shown toolbar action view and keeps that view in step with
 * the item. The item and callback are stored untyped, and addToMenu, setTextVisible, first and
 * second cast them, so they serve instances from the second constructor, which also runs the
 * callback at once. addToMenu inflates an icon or icon-plus-text layout, applies name, text,
 * enabled, visibility and badge state, then stores the view on the item for later updates.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bridge2.ServiceComponents
import app.config2.NetworkOptions
import app.ui.insets.AccessibilityUtils
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R
import ui.controls.ActionAccessibilityDelegate
import ui.controls.ButtonAccessibilityDelegate
import ui.controls.ClickListenerLifecycleObserver

class NavbarAction {

  val item: Any
  val callback: Any

  /** The navbar item, for instances built with the second constructor. */
  val first: ClickListenerLifecycleObserver
    get() = item as ClickListenerLifecycleObserver

  /** The menu invalidation callback, for instances built with the second constructor. */
  @Suppress("UNCHECKED_CAST")
  val second: () -> Unit
    get() = callback as () -> Unit

  constructor(bridge: ServiceComponents, config: NetworkOptions) {
    item = bridge
    callback = config
  }

  constructor(
    menuItem: ClickListenerLifecycleObserver,
    invalidateCallback: () -> Unit
  ) {
    this.item = menuItem
    callback = invalidateCallback

    invalidateCallback.invoke()
  }

  fun addToMenu(menu: Menu, context: Context) {
    val navbarItem = item as ClickListenerLifecycleObserver
    val menuItem: MenuItem = menu.add(
      0, // Group
      navbarItem.viewId,
      0, // Order
      ""
    )
    val layoutInflater = LayoutInflater.from(context)
    // A secondId of -1 means no text, so only the icon layout is inflated, and any other value is
    // a string resource shown beside the icon.
    val view = layoutInflater.inflate(
      if (navbarItem.secondId != -1) R.layout.navbar_action_icon_text else R.layout.navbar_action_icon,
      null
    )

    // A missing name is filled from the thirdId string, where 0 means none, and then becomes the
    // content description.
    if (navbarItem.name.isNullOrEmpty() && navbarItem.thirdId != 0) {
      navbarItem.name = context.getString(navbarItem.thirdId)
    }

    if (!navbarItem.name.isNullOrEmpty()) {
      view.contentDescription = navbarItem.name
    }

    if (navbarItem.secondId != -1) {
      val textView = view.findViewById<TextView>(R.id.navbar_text)
      if (textView != null) {
        textView.setText(navbarItem.secondId)
        textView.isEnabled = navbarItem.enabled
        textView.visibility = if (navbarItem.visible) View.VISIBLE else View.GONE
      }
    }

    // Disabled items get no click listener, and their icon below is drawn at alpha 0x80 of 0xff.
    view.setOnClickListener(if (navbarItem.enabled) navbarItem.clickListener else null)

    AccessibilityUtils.setDelegate(view, ButtonAccessibilityDelegate(context))

    val iconView = view.findViewById<ImageView>(R.id.navbar_icon)
    // A firstId of 0 falls back to the help icon, and the drawable is tinted with the theme's app
    // bar icon colour.
    val icon = context.getDrawable(if (navbarItem.firstId == 0) R.drawable.help_icon else navbarItem.firstId)

    icon?.apply {
      setTint(context.getColor(context.resolveThemeResourceId(NccResources.attr.ncc_appBarIcon)))
      alpha = if (navbarItem.enabled) 0xff else 0x80
      iconView.setImageDrawable(this)
    }

    var badge: TextView? = view.findViewById(R.id.navbar_badge)
    if (badge != null) {
      AccessibilityUtils.setDelegate(badge, ActionAccessibilityDelegate())

      // When labelText is null or empty, the badge is hidden but keeps its space.
      badge.visibility = if (navbarItem.labelText.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
      badge.text = navbarItem.labelText
    }
    navbarItem.view = view

    menuItem.setActionView(view)
      .setEnabled(navbarItem.enabled)
      .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
  }

  public fun setTextVisible(visible: Boolean) {
    val navbarItem = item as ClickListenerLifecycleObserver
    navbarItem.visible = visible
    // Before addToMenu stores a view only the flag changes, and it takes effect on the next
    // addToMenu.
    navbarItem.view?.findViewById<TextView>(R.id.navbar_text)?.apply {
      this.visibility = if (navbarItem.visible) View.VISIBLE else View.GONE
    }
  }

}
