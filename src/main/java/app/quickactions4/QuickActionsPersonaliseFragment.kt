/*
 * Shows quick actions as an editable home-screen widget: a four-column grid of round buttons,
 * split by an Other title after the first four, that the user reorders by touch. It meets the
 * HomeScreenEditView contract mostly with fixed values and no-op hooks, and keeps the listeners
 * that hideLoading notifies. onCreateView checks the required views and puts an ItemAdapter on the
 * grid; onViewCreated adds the reorder helper and span rule and starts collecting actions.
 * PersonaliseWidgetsCollector prefers the order held in the activity-wide HomeScreenGroupViewModel
 * and seeds that order from the first non-empty emission when none is stored.
 */
package app.quickactions4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import accounts.listeners.ReflectionHelper
import adapter.ItemAdapter
import host.ParentContainer
import app.home.content.HomeScreenGroupViewModel
import app.home.ui2.QuickActionsPersonaliseBinding
import app.prefs.QuickActionsListViewModel
import app.quickactions.QuickAction
import app.quickactions3.ReorderTouchCallback
import app.ui.callbacks.ClickActions
import app.ui.renderers.QuickActionsOthersRenderer
import app.ui.renderers.RoundButtonRenderer
import com.tealium.library.s_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.home.R
import nb.features.home.view.HomeWidget
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.LockableNestedScrollView
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.personalization.SettingsEntry

class QuickActionsPersonaliseFragment : Fragment(), HomeScreenEditView {

  /**
   * Backs both pageIndex and spanCount, so setting pageIndex also changes what spanCount returns;
   * it starts at 0.
   */
  private var widgetPosition: Int = 0

  override val spanCount: Int
    get() = widgetPosition
  override val title: String?
    get() = null
  /**
   * attachContainer, setScrollView and attachFooterProvider ignore their arguments.
   */
  override fun attachContainer(parentContainer: () -> Any?) {}
  override val pickerOptions = SettingsEntry.WidgetType.QUICK_ACTIONS
  override var pageIndex: Int
    get() = widgetPosition
    set(index) {
      widgetPosition = index
    }

  override fun setScrollView(scrollView: LockableNestedScrollView) {}
  private var _binding: QuickActionsPersonaliseBinding? = null

  val binding get() = _binding.run { requireNotNull(this) }

  /**
   * Fixed values: a save is reported as pending while no change is expected.
   */
  override val isSavePending: Boolean = true
  override val expectedChange = HomeWidget.ExpectedChange.NO_CHANGES_EXPECTED
  override fun attachFooterProvider(parentFooterProvider: () -> Any?) {}
  /**
   * Neither onSave nor onDiscard touches the grid or either view model.
   */
  fun onSave() {}
  override fun addWidgetLoadedListener(widgetLoadedListener: HomeWidget.WidgetLoadedListener) {
    widgetLoadedListeners.add(widgetLoadedListener)
  }

  /**
   * Listeners stay until clearWidgetLoadedListeners or onDestroyView empties the list;
   * getWidgetLoadedListeners hands out this same list, so changes made through it affect the
   * fragment.
   */
  private val widgetLoadedListeners: ArrayList<HomeWidget.WidgetLoadedListener> = ArrayList()
  override fun getWidgetLoadedListeners(): MutableList<HomeWidget.WidgetLoadedListener> = widgetLoadedListeners
  override fun clearWidgetLoadedListeners() {
    widgetLoadedListeners.clear()
  }

  fun onDiscard() {}

  /** The actions come straight from the view model's state; the listeners hear the widget loaded. */
  override fun hideLoading() {
    HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, HomeWidget.LoadState.SUCCESS)
  }

  /** The grid follows the view model's state, so there is nothing to load again. */
  override fun refresh() {}

  /** The widget shows no single product, so it has no item key. */
  override fun itemKey(): String? = null

  /**
   * Scoped to this fragment, while viewModelDelegate is a lazy handle to the
   * HomeScreenGroupViewModel shared through the activity, resolved only when its value is read.
   */
  private val viewModel: QuickActionsListViewModel by viewModel()
  val viewModelDelegate = activityViewModels<HomeScreenGroupViewModel>()

  private var itemTouchHelper: ItemTouchHelper? = null
  val personaliseAdapter: ItemAdapter?
    get() = binding.grid.adapter as? ItemAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Depends on onCreateView having set the adapter; if it is absent, no reorder helper is
    // attached.
    personaliseAdapter?.let { adapter ->
      val touchHelperCallback = ReorderTouchCallback(adapter) {
        personaliseAdapter?.notifyDataSetChanged()
      }
      itemTouchHelper = ItemTouchHelper(touchHelperCallback)
    }

    binding.grid.apply {
      // Set before the cast to GridLayoutManager below, which would otherwise fail.
      layoutManager = GridLayoutManager(context, 4)
      adapter = personaliseAdapter
      itemTouchHelper?.attachToRecyclerView(this)
    }

    (binding.grid.layoutManager as GridLayoutManager).spanSizeLookup =
        PersonaliseSpanSizeLookup()

    // Each list emitted by the view model goes to PersonaliseWidgetsCollector.emit.
    s_2.e(viewLifecycleOwner).launch {
      viewModel.quickActionsState.collect(
          PersonaliseWidgetsCollector(this@QuickActionsPersonaliseFragment))
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.quick_actions_personalise_fragment, container, false)

    // Holds the ID of the view being looked up, so the error names the missing one
    var id = R.id.homescreen_quick_actions_grid
    val grid = ViewBindings.findChildViewById<RecyclerView>(view, id)
    if (grid != null) {
      id = R.id.quick_actions_favorites_divider
      val divider = ViewBindings.findChildViewById<View>(view, id)
      if (divider != null) {
        id = R.id.quick_actions_favorites_title
        // The title is only checked for presence; the binding keeps just the root, grid and
        // divider.
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
          // The root view must be a LinearLayout, or the cast throws ClassCastException.
          val _binding =
              QuickActionsPersonaliseBinding(
                  view as LinearLayout,
                  grid,
                  divider,
              )
          this._binding = _binding
          // The section title, a boxed string resource ID, renders with QuickActionsOthersRenderer
          // in the section title layout, while each QuickAction renders as a round button.
          binding.grid.adapter =
              ItemAdapter(
                  ReflectionHelper.createRegistry(
                          QuickAction::class.java, RoundButtonRenderer::class.java)
                      .apply {
                        register(
                            Int::class.javaObjectType,
                            R.layout.quick_actions_section_title,
                            QuickActionsOthersRenderer::class.java)
                      })
          return binding.root
        }
      }
    }

    throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(id)}")
  }

  override fun onDestroyView() {
    widgetLoadedListeners.clear()
    // Detaching removes the helper's touch listeners and decoration from the grid before the
    // references are dropped.
    itemTouchHelper?.attachToRecyclerView(null)
    itemTouchHelper = null
    _binding = null
    super.onDestroyView()
  }

  // The section title after the first four actions spans the whole row
  class PersonaliseSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Example: seven actions give four actions, the Other title, then three actions, so position 4
     * spans all 4 columns. The title sits at 4 only when there are at least four actions, since
     * the collector places it after take(4).
     */
    override fun getSpanSize(position: Int) = if (position == 4) 4 else 1
  }

  class PersonaliseWidgetsCollector(
      val outer: QuickActionsPersonaliseFragment
  ) : FlowCollector<List<QuickAction>> {
    override suspend fun emit(value: List<QuickAction>) {
      // Empty emissions are ignored, so the grid keeps whatever it last showed.
      if (value.isNotEmpty()) {
        val vm = outer.viewModelDelegate
        // Read once, before any seeding, so on the first emission it is still empty and the
        // emitted list is used below.
        val quickActions = vm.value.widgetGroupsStateFlow.value.quickActions
        if (quickActions.isEmpty()) {
          // No stored order yet: seed the shared state with the emitted actions and save it
          val groupViewModel = vm.value
          val state = groupViewModel.widgetGroupsState
          state.value =
              state.value.copy(originalQuickActions = value, quickActions = value)
          // Also stored in the group view model's SavedStateHandle under this key, so the seeded
          // state can be restored with that handle.
          groupViewModel.savedStateHandle["key_widget_groups_state"] = state.value
        }

        // Prefers the stored shared order and falls back to the emitted list when none is stored.
        val allActions = quickActions.takeIf { it.isNotEmpty() } ?: value

        // Example: actions A to F give A, B, C, D, the Other title, E, F; with three actions,
        // take(4) yields all three and drop(4) yields none, so the title comes last.
        outer.personaliseAdapter?.run {
          clear()
          addAll(allActions.take(4))
          add(UiToolkitR.string.MoneyTab_QuickActions_Other)
          addAll(allActions.drop(4))
          notifyDataSetChanged()
        }
      }
    }
  }
}
