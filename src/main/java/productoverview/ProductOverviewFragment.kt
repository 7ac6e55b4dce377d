package productoverview

import account.ProductViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.fragment.TopHeaderFragment
import app.owner.ComposeView2
import compose.theme.Dimens
import components.LoadingIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account product's overview: it shows the state of its [ProductViewModel] - a progress
 * indicator while loading, the product's title once it is there, nothing for an empty state.
 */
class ProductOverviewFragment : TopHeaderFragment() {

    /** The view model, created on first use (Koin's fragment scope). */
    val viewModelLazy: Lazy<ProductViewModel> = viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView2.render(this) {
        ProductOverviewContent(viewModelLazy.value)
    }
}

@Composable
private fun ProductOverviewContent(viewModel: ProductViewModel) {
    val state by viewModel.uiState.collectAsState()
    when (val current = state) {
        ProductViewModel.ProductState.Loading -> LoadingIndicator(Modifier.padding(Dimens.bannerPadding))
        ProductViewModel.ProductState.Empty -> Unit
        is ProductViewModel.ProductState.Success -> Text(
            modifier = Modifier.padding(Dimens.bannerPadding),
            text = current.product.title,
        )
    }
}
