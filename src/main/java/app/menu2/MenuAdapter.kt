/*
 * Binds a list of menu item objects to RecyclerView rows and picks the row widget from each item's
 * runtime class. getItemViewType returns that class's hash code. onCreateViewHolder matches the
 * code against five known classes to build a widget, and onBindViewHolder fills the widget by its
 * type and attaches click or switch listeners. updateItem changes a switch outside any click and
 * asks for that row to rebind.
 */
package app.menu2

import accounts.view.AccountActionListener
import accounts.view.TransactionActionListener
import adapter.DatasetAdapter
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccHeader
import com.cydalia.ncc.R as NccResources
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.internal.NccLinearLayout
import telrarix.ActionClickListener2
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MenuAdapter(list: List<Any>) : DatasetAdapter(list) {

  /** A switch row whose change waits for another screen (e.g. the notification settings) to open. */
  var pendingItem: CheckableMenuItem? = null

  /** Sets [item]'s switch to [checked] and rebinds its row, if it is in the list. */
  fun updateItem(item: CheckableMenuItem, checked: Boolean) {
    item.checked = checked
    val position = dataset.indexOf(item)
    if (position >= 0) {
      notifyItemChanged(position)
    }
  }

  override fun getItemViewType(position: Int): Int {
    val item = dataset[position]
    // The hash is of the exact runtime class, so a subclass or object not listed in
    // onCreateViewHolder makes it throw.
    return item.javaClass.hashCode()
  }

  override fun onBindViewHolder(viewHolder: DatasetAdapter.DatasetViewHolder, position: Int) {
    val holder = viewHolder
    val itemView = holder.view
    val context = holder.view.context
    when (itemView) {
      is NccSingleTextItem -> {
        // Only MenuItem2 instances are filled, and anything else given a single-text row stays as
        // created.
        if (dataset[position] is MenuItem2) {
          val item = dataset[position] as MenuItem2
          itemView.setPrimaryText(item.title)
          if (item is IconMenuItem) {
            itemView.setIconItem(item.iconRes)
          } else {
            itemView.setIconItem(0)
          }
          // The switch listener toggles the item, and the row click goes to a listener on the row
          // view instead of the item.
          if (item is CheckableMenuItem) {
            itemView.setItemChecked(item.checked)
            itemView.setSwitchOnCheckedListener(CheckedChangeListener(item, context))
            itemView.setOnClickListener(ActionClickListener2(3, itemView))
          } else {
            itemView.setOnClickListener(
              TransactionActionListener(
                3,
                item,
                context
              )
            )
          }
        }
      }

      is NccDoubleTextItem -> {
        val item = dataset[position] as DoubleTextMenuItem
        itemView.setPrimaryText(item.primaryText)
        itemView.setSecondaryText(item.secondaryText)
        // The margin is set on the params created in onCreateViewHolder, then assigned back so the
        // view lays out again.
        val itemParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        itemParams.topMargin =
          context.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        itemView.layoutParams = itemParams
        itemView.setIconItem(0)
        itemView.setOnClickListener(
          AccountActionListener(
            1,
            item,
            context
          )
        )
      }

      is NccHeader -> {
        val item = dataset[position] as MenuItem2
        itemView.text = item.title
      }

      else -> {
        // Only the three widget types built in onCreateViewHolder are accepted.
        throw IllegalArgumentException("Unsupported type in position: $position")
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatasetAdapter.DatasetViewHolder {

    // Each branch compares with the exact class hash used by getItemViewType, and the single-text
    // variants differ in the code and icon flag passed.
    val itemView: NccLinearLayout = parent.context.let {
      when {
        viewType == MenuItem2::class.java.hashCode() -> {
          NccSingleTextItem(it, 1163752690) // plain primary-text row
        }

        viewType == DoubleTextMenuItem::class.java.hashCode() -> {
          NccDoubleTextItem(
            it,
            NccDoubleTextItem.TYPE_DEFAULT
          )
        }

        viewType == CheckableMenuItem::class.java.hashCode() -> {
          NccSingleTextItem(it, 1163752692) // row with a switch
        }

        viewType == IconMenuItem::class.java.hashCode() -> {
          NccSingleTextItem(it, 1163752695, true) // icon row
        }

        viewType == HeaderMenuItem::class.java.hashCode() -> {
          NccHeader(it)
        }

        else -> {
          throw IllegalArgumentException("Unsupported type: $viewType")
        }
      }
    }
    itemView.apply {
      // Rows fill the list width and wrap their height, because the widgets are created without a
      // parent.
      layoutParams = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT
      )
    }

    return DatasetAdapter.DatasetViewHolder(itemView)
  }
}
