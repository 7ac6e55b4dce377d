/*
 * Shows budget categories as expandable rows with checkboxes and hands the chosen set to the
 * hosting activity. onCreateView inflates the layout, checks that its views exist and builds the
 * binding. onViewCreated routes adapter clicks to the presenter, cast to
 * BudgetCategorySelectViewModel, and then either starts an Rx load or shows items the view model
 * already holds. The view model drives the screen back through the ItemsView methods, switching
 * the LCE container between loading, content and error. The host context must implement
 * OnCategoriesSelectedListener, and after onDestroyView the view methods do nothing, except
 * updateProgress, which throws.
 */
package nb.features.pfm.budget.create.view

import app.api.ActionHandler
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import ncc.listitems.AccordionHolder
import ncc.listitems.CheckboxHolder
import ncc.listitems.SelectAllHolder
import ncc.listitems.SpacerHolder
import categories.Category
import categories.CategoryGroup
import categories.SubItem
import categories.Toggle
import app.budget.select.BudgetCategoryGroupMapper
import app.budget.select.BudgetCategorySelectViewModel
import app.budget.select.EntrySetFlattener
import app.budget.select.ExpensesFilter
import app.budget.select.LinkedHashMapSupplier
import app.budget.select.NameComparator
import app.budget.select.NullKeyFilter
import app.budget.select.TransactionCategoriesProperty
import app.ui.EdgeInsetsPaddingApplier
import app.ui.ItemsView
import app.dispatch2.MultiModeCallbackHandler
import app.dispatch2.TaggedCallbackHandler
import app.common.features.FeatureFlags
import app.ui.binding.SelectBudgetCategoriesBinding
import presenter.KoinScopes
import app.ui.padding2.EdgeToEdge
import app.ui6.DebouncedClickListener
import app.fragment.BaseMvpFragment
import mvp.Presenter
import app.tink.TinkRepository
import androidx.viewbinding.ViewBindings
import app.tracking.store.CallbackHolder
import app.ui.callbacks.DispatchAction2
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R as PfmR
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.R as NccR
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SelectBudgetCategoriesFragment :
	BaseMvpFragment<ItemsView, Presenter<ItemsView>>(),
	ItemsView,
	ScreenInfo {

	/**
	 * Assigned in onAttach from the host context; reading it before attach throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var categoriesSelectedListener: OnCategoriesSelectedListener
	/**
	 * Lives only as long as the view: created in onViewCreated and cleared in onDestroyView, so
	 * refreshItems and clearSelections do nothing while it is null.
	 */
	var categoriesAdapter: ItemAdapter? = null

	/**
	 * Set in onCreateView and cleared in onDestroyView; the methods that throw
	 * IllegalStateException or use !! must only run between those two calls.
	 */
	var binding: SelectBudgetCategoriesBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Each model class gets its own holder, and only Category uses an inflated layout. Click
		// listeners pass the bound item to the view model, which owns all selection state, so the
		// presenter cast assumes the type built in createPresenter.
		categoriesAdapter = ItemAdapter(AdapterRegistry().apply {
			register(
				Category::class.java,
				PfmR.layout.tink_expandable_list_item,
				AccordionHolder::class.java
			)
			registerProgrammatic(SubItem::class.java, CheckboxHolder::class.java)
			registerProgrammatic(CategoryGroup::class.java, SelectAllHolder::class.java)
			registerProgrammatic(Toggle::class.java, SpacerHolder::class.java)
			setClickListener(SubItem::class.java, SingleShotBinder<SubItem> { _, it ->
				(presenter as BudgetCategorySelectViewModel).toggleSubItem(it)
			})
			setClickListener(CategoryGroup::class.java, SingleShotBinder<CategoryGroup> { _, it ->
				(presenter as BudgetCategorySelectViewModel).toggleGroup(it)
			})
			setClickListener(Category::class.java, SingleShotBinder<Category> { _, it ->
				(presenter as BudgetCategorySelectViewModel).toggleCategory(it)
			})
		})

		val appBarViewModel = getAppBarViewModel()
		appBarViewModel.hideSearch(true)
		appBarViewModel.showBackButton()
		appBarViewModel.setTitle(getString(R.string.PFM_HH_Budget_SelectCategories))

		// onCreateView either assigns the binding or throws, so this only fails when called after
		// onDestroyView.
		val b = binding ?: throw IllegalStateException()
		b.budgetCategoriesList.apply {
			context.let {
				layoutManager = LinearLayoutManager(it)
			}
			adapter = categoriesAdapter
		}
		// Hands the view model's groupedCategories list to showMessages, which records the
		// analytics interaction and then notifies the host.
		b.selectCategoriesButton.setOnClickListener(
			DebouncedClickListener {
				showMessages((presenter as BudgetCategorySelectViewModel).groupedCategories)
			}
		)
		b.selectAllCategories.setOnClickListener(DebouncedClickListener {
			DispatchAction2(5, this@SelectBudgetCategoriesFragment)()
		})

		// Load the categories on first display, otherwise show the ones already loaded
		val viewModel = presenter as BudgetCategorySelectViewModel
		val loadedCategories = viewModel.items
		if (loadedCategories.isEmpty()) {
			viewModel.getView().showLoading()
			// categoryIds comes from the fragment arguments, and a null value leaves the
			// preselection list untouched.
			viewModel.categoryIds?.toList()?.let {
				viewModel.groupedCategories.addAll(it)
			}
			// Group key ("code,type") and row of each category.
			val groupKeyOf = TaggedCallbackHandler(2, viewModel)
			val subItemOf = MultiModeCallbackHandler(2, viewModel)
			// Categories are filtered to expenses, sorted by name and grouped into a
			// LinkedHashMap, so groups keep the order in which their first member appears. For
			// example, sorted A(food), B(transport), C(food) gives food=[A, C] and then
			// transport=[B]. Entries with a null key are dropped, each remaining entry becomes one
			// group, and the whole list goes to the success handler or, on failure, to the error
			// handler.
			val subscription = viewModel.tinkService.getInvestmentsObservable()
				.flattenAsObservable(BudgetCategorySelectViewModel.FunctionApplier(TransactionCategoriesProperty))
				.filter(ExpensesFilter)
				.sorted(NameComparator())
				.toMultimap(
					{ category -> groupKeyOf.apply(category) as String },
					{ category -> subItemOf.apply(category) as SubItem },
					LinkedHashMapSupplier<String, SubItem>()
				)
				.flattenAsObservable(EntrySetFlattener)
				.filter(NullKeyFilter)
				.map(BudgetCategoryGroupMapper(viewModel))
				.toList()
				.subscribe(ActionHandler(1, viewModel), CallbackHolder(1, viewModel))
			// The view model holds the subscription for disposal. Returning here skips showItems,
			// because the results arrive asynchronously through the handlers.
			viewModel.disposables.add(subscription)
			return
		}
		// Used when the view is recreated while the view model still holds its items: they are
		// shown again, and the select-all checkbox is recomputed from them.
		viewModel.getView().showItems(loadedCategories)
		viewModel.updateSelectAllState()
	}

	/**
	 * The repository is resolved from this fragment's Koin scope, and the preselected ids are null
	 * when the argument is absent.
	 */
	override fun createPresenter(): Presenter<ItemsView> {
		return BudgetCategorySelectViewModel(
			KoinScopes.getScope(this).get(TinkRepository::class, null, null),
			arguments?.getStringArrayList("EXTRA_PFM_BUDGET_CATEGORIES")
		)
	}

	/**
	 * Analytics screen path for this list; the text and URL parts of the screen info stay null.
	 */
	override fun getCategory(): String {
		return "/insights/create-budget/list"
	}

	override fun getText2(): CharSequence? {
		return null
	}

	override fun getUrl(): String? {
		return null
	}

	/**
	 * The interaction is tracked first, then the list is forwarded to the host unchanged.
	 */
	override fun showMessages(categories: ArrayList<*>) {
		Analytics.trackInteraction("Insights-Budget-Create-Select", InteractionEvent.ComponentType.BUTTON, null)
		categoriesSelectedListener.onCategoriesSelected(categories)
	}

	override fun updateProgress(selectAllState: Int, selectedCount: Int) {
		val b = binding ?: throw IllegalStateException()
		val imageRes: Int
		val contentDescription: String
		// 1: some categories selected, 2: all selected, anything else: none selected
		when (selectAllState) {
			1 -> {
				imageRes = PfmR.drawable.checkbox_multiple_selection_mixed
				contentDescription = getString(R.string.Accessibility_Checkbox_Mixed)
			}

			2 -> {
				imageRes = NccR.drawable.ncc_checkbox_on
				contentDescription = getString(R.string.Accessibility_Checkbox_On)
			}

			else -> {
				imageRes = NccR.drawable.ncc_checkbox_off
				contentDescription = getString(R.string.Accessibility_Checkbox_Off)
			}
		}
		b.addAllExpensesCheckbox.setImageResource(imageRes)
		b.addAllExpensesCheckbox.contentDescription = contentDescription

		// The plural form is chosen by selectedCount, and the same number is formatted into the
		// text.
		val categories = resources.getQuantityString(
			R.plurals.PFM_HH_Budget_CategoriesSelected,
			selectedCount,
			selectedCount
		)
		binding!!.selectedCategoriesCount.text = categories
		// The confirm button works only with at least one selection: a count of 0 disables it, and
		// 3 enables it.
		binding!!.selectCategoriesButton.isEnabled = selectedCount > 0
	}

	override fun showItems(items: MutableList<Category>) {
		categoriesAdapter?.apply {
			// Each category is followed by its sub-items, so Food{Groceries, Restaurants},
			// Transport{Fuel} becomes Food, Groceries, Restaurants, Transport, Fuel. The adapter
			// then picks a holder per element class from the registry.
			val flatList = items.flatMap { listOf<Any>(it) + it.subItems }
			setItems(flatList)
			notifyDataSetChanged()
		}
		// Switches to content even when the adapter is already gone.
		binding?.lceContainer?.setViewState(LceContainerLayout.ViewState.CONTENT)
	}

	/**
	 * Redraws the current list without replacing it, for model objects that the view model changed
	 * in place.
	 */
	fun refreshItems() {
		categoriesAdapter?.apply {
			notifyDataSetChanged()
		}
	}

	override fun showError() {
		binding?.lceContainer?.setViewState(LceContainerLayout.ViewState.ERROR)
	}

	override fun showLoading() {
		binding?.lceContainer?.setViewState(LceContainerLayout.ViewState.LOADING)
	}

	override fun hideLoading() {
		binding?.lceContainer?.setViewState(LceContainerLayout.ViewState.CONTENT)
	}

	/**
	 * Resets the adapter's model objects in place: sub-items are hidden and groups and categories
	 * unchecked. No notify is issued here, so the list only redraws after something like
	 * refreshItems.
	 */
	fun clearSelections() {
		categoriesAdapter?.run {
			items?.forEach {
				if (it is SubItem) it.visible = false
				if (it is CategoryGroup) it.checked = false
				if (it is Category) it.apply { checked = false }
			}
		}
	}

	/**
	 * Implemented by the hosting activity; it receives the grouped selection when the confirm
	 * button is pressed.
	 */
	interface OnCategoriesSelectedListener {
		fun onCategoriesSelected(items: ArrayList<*>)
	}

	/**
	 * Fails fast with ClassCastException when the host context does not implement the listener.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		categoriesSelectedListener =
			context as? OnCategoriesSelectedListener
				?: throw ClassCastException("$context must implement OnCategoriesSelectedListener")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The layout root must be an LceContainerLayout, because it is cast to one below and the
		// cast fails otherwise.
		val view = inflater.inflate(PfmR.layout.select_budget_category, container, false)
		val selectAllExpenses = ViewBindings.findChildViewById(view, PfmR.id.add_all_expenses_checkbox) as ImageView?
		val addAllExpensesTitle = ViewBindings.findChildViewById(view, PfmR.id.add_all_expenses_title) as TextView?
		val expenseCategoriesList = ViewBindings.findChildViewById(view, PfmR.id.budget_categories_list) as RecyclerView?
		val genericError = ViewBindings.findChildViewById(view, PfmR.id.generic_error) as NccError?
		val loadingScreenView = ViewBindings.findChildViewById(view, PfmR.id.loading_screen_view) as NccActivityIndicator?
		val contentContainer = view as LceContainerLayout
		val selectAllCategories = ViewBindings.findChildViewById(view, PfmR.id.select_all_categories) as LinearLayout?
		val selectBudgetCategoryView = ViewBindings.findChildViewById(view, PfmR.id.select_budget_category_view) as ConstraintLayout?

		val selectBudgetTitle = ViewBindings.findChildViewById(view, PfmR.id.select_budget_title) as TextView?
		val selectCategoriesButton = ViewBindings.findChildViewById(view, PfmR.id.select_categories_button) as NccButton?
		val selectedCategoriesCount = ViewBindings.findChildViewById(view, PfmR.id.selected_categories_count) as TextView?

		if (selectAllExpenses == null || addAllExpensesTitle == null ||
			expenseCategoriesList == null || genericError == null ||
			loadingScreenView == null || selectAllCategories == null ||
			selectBudgetCategoryView == null || selectBudgetTitle == null ||
			selectCategoriesButton == null || selectedCategoriesCount == null) {
			// Report the first view that is missing
			val missingId = when {
				selectAllExpenses == null -> PfmR.id.add_all_expenses_checkbox
				addAllExpensesTitle == null -> PfmR.id.add_all_expenses_title
				expenseCategoriesList == null -> PfmR.id.budget_categories_list
				genericError == null -> PfmR.id.generic_error
				loadingScreenView == null -> PfmR.id.loading_screen_view
				selectAllCategories == null -> PfmR.id.select_all_categories
				selectBudgetCategoryView == null -> PfmR.id.select_budget_category_view
				selectBudgetTitle == null -> PfmR.id.select_budget_title
				selectCategoriesButton == null -> PfmR.id.select_categories_button
				else -> PfmR.id.selected_categories_count
			}
			// The message names the first missing view, in the same order the null checks run.
			val r: android.content.res.Resources = view.resources
			val sb: StringBuilder = StringBuilder("Missing required view with ID: ")
			sb.append(r.getResourceName(missingId))
			throw NullPointerException(sb.toString())
		}

		// The root container is passed both as the binding root and as the LCE container that
		// switches between loading, content and error.
		binding = SelectBudgetCategoriesBinding(
			contentContainer, selectAllExpenses, expenseCategoriesList, contentContainer,
			selectAllCategories, selectCategoriesButton, selectedCategoriesCount
		)

		// Applies edge-to-edge inset padding to the root, with the feature flags taken from this
		// fragment's Koin scope.
		EdgeToEdge.applyInsets(
			contentContainer,
			KoinScopes.getScope(this).get(FeatureFlags::class, null, null),
			EdgeInsetsPaddingApplier(0)
		)

		return contentContainer
	}

	/**
	 * The binding and adapter are released before super, so later presenter callbacks find no view
	 * to touch.
	 */
	override fun onDestroyView() {
		this.binding = null
		this.categoriesAdapter = null
		super.onDestroyView()
	}

}
