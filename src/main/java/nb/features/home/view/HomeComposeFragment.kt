package nb.features.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import host.ParentContainer
import kotlinx.coroutines.flow.update
import nb.features.home.view.HomeWidget.LoadState
import nb.features.home.view.HomeWidget.WidgetLoadedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.actions.SwitchFunction0
import app.home.content.ProductType
import app.ui.callbacks.NavigationActionDispatcher
import app.ui.callbacks.ScreenActionDispatcher2
import app.coroutines.ProductsViewModel
import app.personalization.SettingsEntry.WidgetType
import theme.AppTheme
import footer.FooterProvider as ParentFooterProvider

/**
 * Home screen widget fragment that renders its content with Compose.
 */
class HomeComposeFragment : Fragment(), HomeWidgetView {
    private var pageIndex: Int = 0
    override val pickerOptions: WidgetType = WidgetType.UNKNOWN
    private val refreshable: Boolean = true

    private val widgetLoadedListeners: MutableList<WidgetLoadedListener> = mutableListOf()
    /**
     * These values are read lazily because requireArguments throws before arguments are attached:
     * the widget group's type and the ids of its shown products and of its shown secondary (Tink)
     * products. A missing one throws.
     */
    val widgetGroupTypeLazy = lazy { SwitchFunction0(11, this).invoke() as ProductType }
    @Suppress("UNCHECKED_CAST")
    val productDataLazy = lazy { ScreenActionDispatcher2(11, this).invoke() as List<String> }
    @Suppress("UNCHECKED_CAST")
    val secondaryProductDataLazy = lazy { NavigationActionDispatcher(14, this).invoke() as List<String> }

    /**
     * Passed as view model parameters in the order of its constructor: group type, product ids,
     * secondary product ids; they are read on first view model access.
     */
    val viewModel: ProductsViewModel by viewModel(
        parameters = { parametersOf(widgetGroupTypeLazy.value, productDataLazy.value, secondaryProductDataLazy.value) },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            AppTheme(false) {
                HomeScreenContent(viewModel = viewModel)
            }
        }
    }

    override fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener) {
        widgetLoadedListeners.add(widgetLoadedListener)
    }

    override fun getWidgetLoadedListeners(): List<WidgetLoadedListener> {
        return widgetLoadedListeners
    }

    override fun clearWidgetLoadedListeners() {
        widgetLoadedListeners.clear()
    }

    override fun attachParentContainer(parentContainer: ParentContainer) {
        // no-op
    }

    override fun attachScrollView(scrollView: LockableNestedScrollView) {
        // no-op
    }

    override fun setParentFooterProvider(parentFooterProvider: ParentFooterProvider) {
        // no-op
    }

    /**
     * Returns refreshable, which is always true.
     */
    override fun isSavePending(): Boolean = refreshable

    override val title: String?
        get() = null

    override fun onWidgetStart() {
        // no-op
    }

    override fun hideLoading() {
        // Cancelling first keeps the old job from overwriting the reset LoadingState before the
        // new load starts.
        with(viewModel) {
            loadJob?.cancel()
            stateFlow.update { ProductsViewModel.ProductsUiState.Loading }
            loadProducts()
        }
    }

    /**
     * Always reports NO_CHANGES_EXPECTED.
     */
    override fun getLoadState(): LoadState = LoadState.NO_CHANGES_EXPECTED

    override fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    override fun getSpanCount(): Int = pageIndex
}
