/*
 * Shows a bottom sheet where the user drags quick actions around a four-column grid and saves the
 * new order. onCreateView inflates the layout, checks the required child views, builds the binding
 * and gives the grid an ItemAdapter that draws actions as round buttons and Int string resource
 * IDs as section titles. onViewCreated then wraps that same adapter in a drag helper, sets the
 * span rule and starts collecting the view model's actions, which ContextualFavouritesCollector
 * lays out with two titles. Save writes back only the QuickAction items in adapter order;
 * onCreateView must run first, since the adapter is read back from the grid.
 */
package app.quickactions4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import accounts.listeners.ReflectionHelper
import adapter.ItemAdapter
import app.common.features.FeatureFlags
import app.home.ui2.QuickActionsContextualEditBinding
import app.prefs.QuickActionsViewModel
import app.quickactions.QuickAction
import app.quickactions3.QuickActionsDragCallback
import app.ui.padding2.EdgeToEdge
import app.ui.padding2.applyDialogEdgeToEdge
import app.ui.renderers.RoundButtonRenderer
import app.ui.renderers.TextRenderer
import app.ui6.ViewClickBinder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydalia.ncc.NccButton
import com.tealium.library.s_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.home.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickActionsContextualEditFragment : BottomSheetDialogFragment() {

  private var _binding: QuickActionsContextualEditBinding? = null

  /**
   * Throws IllegalArgumentException when read before onCreateView assigns the binding or after
   * onDestroyView clears it, so the collector and click handlers can only use it while the view
   * exists.
   */
  val binding get() = _binding.run { requireNotNull(this) }

  private var itemTouchHelper: ItemTouchHelper? = null

  val viewModel: QuickActionsViewModel by viewModel()

  /**
   * Read back from the grid rather than kept in a field; it is null when the grid has no adapter
   * or one that is not an ItemAdapter.
   */
  val quickActionsAdapter: ItemAdapter?
    get() = binding.grid.adapter as? ItemAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Relies on onCreateView having already put the adapter on the grid; without it no drag helper
    // is made and the grid cannot be reordered by touch.
    quickActionsAdapter?.let { adapter ->
      val touchHelperCallback = QuickActionsDragCallback(adapter) {
        // Whenever QuickActionsDragCallback invokes this lambda, the whole grid is redrawn.
        quickActionsAdapter?.notifyDataSetChanged()
      }
      itemTouchHelper = ItemTouchHelper(touchHelperCallback)
    }

    binding.grid.apply {
      // Set here so that the cast to GridLayoutManager below cannot fail.
      layoutManager = GridLayoutManager(context, 4)
      adapter = quickActionsAdapter
      itemTouchHelper?.attachToRecyclerView(this)
    }

    (binding.grid.layoutManager as GridLayoutManager).spanSizeLookup = EditSpanSizeLookup()

    // Each list the view model emits reaches ContextualFavouritesCollector.emit, which rebuilds
    // the grid with its titles.
    s_2.e(viewLifecycleOwner).launch {
      viewModel.quickActionsState.collect(
          ContextualFavouritesCollector(this@QuickActionsContextualEditFragment))
    }

    // The section titles inserted by the collector are not quick actions, so they are left out
    // before saving. If there is no adapter, nothing is saved but the sheet still
    // closes.
    ViewClickBinder.bindClick(binding.quickActionsContextualSaveButton) {
      // Items are taken in the adapter's current order, so the order held when Save is tapped is
      // the order stored.
      val reordered = quickActionsAdapter?.items?.filterIsInstance<QuickAction>()
      if (reordered != null) {
        viewModel.setFavouriteActions(reordered)
      }
      dismissAllowingStateLoss()
    }

    ViewClickBinder.bindClick(binding.quickActionsContextualEditCloseButton) {
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The cast below relies on BottomSheetDialogFragment's default dialog being a
    // BottomSheetDialog.
    val featureFlags: FeatureFlags = get()
    (dialog as BottomSheetDialog).applyDialogEdgeToEdge(featureFlags)
    dialog.window?.setWindowAnimations(-1)
    dialog.setOnShowListener(BottomSheetShowListener())
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view =
        inflater.inflate(R.layout.quick_actions_contextual_edit_fragment, container, false)

    // Holds the ID of the view being looked up, so the error names the missing one
    var id = R.id.quick_actions_contextual_edit_close_button
    val closeButton = ViewBindings.findChildViewById<NccButton>(view, id)
    if (closeButton != null) {
      id = R.id.quick_actions_contextual_edit_grid
      val grid = ViewBindings.findChildViewById<RecyclerView>(view, id)
      if (grid != null) {
        id = R.id.quick_actions_contextual_edit_guide_text
        // The guide text and header are only checked for presence; the binding keeps just the
        // root, close button, grid and save button.
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
          id = R.id.quick_actions_contextual_edit_header
          if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.quick_actions_contextual_save_button
            val saveButton = ViewBindings.findChildViewById<NccButton>(view, id)
            if (saveButton != null) {
              // The root view must be a NestedScrollView, or the cast throws ClassCastException.
              val _binding =
                  QuickActionsContextualEditBinding(
                      view as NestedScrollView,
                      closeButton,
                      grid,
                      saveButton,
                  )
              this._binding = _binding
              // Int is registered as its boxed Java type because the section titles sit in the
              // list as boxed string resource IDs; they render with TextRenderer in the section
              // title layout.
              binding.grid.adapter =
                  ItemAdapter(
                      ReflectionHelper.createRegistry(
                              QuickAction::class.java, RoundButtonRenderer::class.java)
                          .apply {
                            register(
                                Int::class.javaObjectType,
                                R.layout.quick_actions_contextual_edit_section_title,
                                TextRenderer::class.java)
                          })
              return binding.root
            }
          }
        }
      }
    }

    throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(id)}")
  }

  override fun onDestroyView() {
    // After this, binding and quickActionsAdapter throw until the next onCreateView builds a new
    // binding.
    _binding = null
    itemTouchHelper = null
    super.onDestroyView()
  }

  // The section titles at positions 0 and 5 span the whole row
  class EditSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Example: eight emitted actions become title, four actions, title, four actions, so positions
     * 0 and 5 take all 4 columns and each action takes 1.
     */
    override fun getSpanSize(position: Int) = if (position == 0 || position == 5) 4 else 1
  }

  class ContextualFavouritesCollector(
      val outer: QuickActionsContextualEditFragment
  ) : FlowCollector<List<QuickAction>> {
    /**
     * Items are replaced first, then Favourites goes in at 0 before Other at 5, so that Other
     * lands after the first four actions.
     */
    override suspend fun emit(value: List<QuickAction>) {
      val adapter = outer.quickActionsAdapter
      adapter?.run {
        setItems(value)
        insert(0, UiToolkitR.string.MoneyTab_QuickActions_Favourites)
        insert(5, UiToolkitR.string.MoneyTab_QuickActions_Other)
        // The grid is redrawn once, after the replacement and both insertions.
        notifyDataSetChanged()
      }
    }
  }
}
