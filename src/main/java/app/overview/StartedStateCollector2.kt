/*
 * Renders presenter state into the fragment's compose view and forwards category events to
 * navigation, only while the fragment's lifecycle is at least STARTED. repeatOnLifecycle starts
 * both collectors each time the lifecycle reaches STARTED and cancels them when it drops below
 * that state. For each state, the view is first blanked, then given content that depends on the
 * state type, and then the refresh indicator is synced. A partial failure also shows an error
 * snackbar, and the selected category is reset to null after each navigation.
 */
package app.overview

import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common.features.MicroWebAppsUrlFactory
import app.compose.core.KoinScopes
import com.cydalia.ncc.SnackbarBuilder
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.actions.ProductNavigator
import app.actions.openProductCategory
import faq.model.common.uitoolkit.R
import products.state.FetchFailures
import products.state.ProductListState

/**
 * Collects the presenter's state and category events while the fragment is at least in the STARTED state.
 */
class StartedStateCollector2(private val fragment: BaseProductListFragment) {

    /**
     * Must be called from a coroutine, such as one tied to the fragment's lifecycle, because
     * repeatOnLifecycle suspends until the lifecycle is destroyed.
     */
    suspend operator fun invoke() {
        with(fragment) {
            repeatOnLifecycle(Lifecycle.State.STARTED)
            {
                // collect suspends for as long as its flow keeps emitting, so each collector runs
                // in its own coroutine to proceed alongside the other.
                launch {
                    presenter.uiState.collect { state ->
                        // The view's released when this state is processed - ignore it.
                        if (isViewReleased) return@collect

                        // Clearing the content first means a state that sets no content of its
                        // own, such as LoadingState, shows a blank view rather than the previous
                        // screen.
                        binding.composeView.setContent { ComposableCache.EmptyContentLambda.INSTANCE.invoke(currentComposer, 0) }

                        // Only LoadingState sets this to true, so every other state turns the
                        // refresh spinner off at the end of the handler.
                        var showLoading = false

                        when (state) {
                            is ProductListState.LoadingState -> showLoading = true
                            is ProductListState.EmptyState -> {
                                binding.composeView.setContent { BankListContent(this@StartedStateCollector2.fragment, state.addTinkButton) }
                            }
                            is ProductListState.SuccessState -> {
                                // A success is rendered through the same wrapper as a partial
                                // error, but with all four failure flags set to false.
                                binding.composeView.setContent {
                                    ProductListWrapperLambda(
                                        this@StartedStateCollector2.fragment,
                                        state.productsBySubCategoryList,
                                        state.productListTinkData,
                                        state.addTinkButton,
                                        FetchFailures(false, false, false, false),
                                        state.addEditButton,
                                    ).invoke(currentComposer, 0)
                                }
                            }
                            is ProductListState.PartialErrorState -> {
                                binding.composeView.setContent {
                                    ProductListWrapperLambda(
                                        this@StartedStateCollector2.fragment,
                                        state.productsBySubCategoryList,
                                        state.productListTinkData,
                                        state.addTinkButton,
                                        state.fetchFailures,
                                        state.addEditButton,
                                    ).invoke(currentComposer, 0)
                                }

                                // Keeps only the flags that are true; for example, failed account
                                // and card fetches leave a list of size 2.
                                val failedFetchResponses = state.fetchFailures.let { list ->
                                    listOf(
                                        list.accountFetchFailed,
                                        list.cardFetchFailed,
                                        list.loanFetchFailed,
                                        list.tinkFetchFailed,
                                    ).filter { it == true }
                                }

                                val multipleErrors = failedFetchResponses.size > 1
                                // A non-PFM variant always gets the general error. Otherwise, two
                                // or more failures give the combined message, and exactly one
                                // failure gives its own message. For example, loan alone gives
                                // Overview_Error_Loans, while account plus loan gives
                                // Overview_ErrorMessage. The else branch covers the case where no
                                // flag is set.
                                val errorMessage = when {
                                    !isPfmVariant() -> {
                                        getString(R.string.Finances_GeneralError)
                                    }
                                    multipleErrors -> getString(R.string.Overview_ErrorMessage)
                                    state.fetchFailures.accountFetchFailed -> getString(R.string.Overview_Error_Accounts)
                                    state.fetchFailures.cardFetchFailed -> getString(R.string.Overview_Error_Cards)
                                    state.fetchFailures.loanFetchFailed -> getString(R.string.Overview_Error_Loans)
                                    state.fetchFailures.tinkFetchFailed -> getString(R.string.Overview_Error_AggregatedData)
                                    else -> getString(R.string.Overview_ErrorMessage)
                                }

                                // A new snackbar is built and shown on every PartialErrorState
                                // emission, so repeated emissions show it again.
                                val snackbar = SnackbarBuilder(snackbarView, SnackbarBuilder.Anchor.GRANDPARENT)
                                snackbar.asError()
                                snackbar.message = errorMessage
                                snackbar.show()
                            }
                            is ProductListState.AllFailedState -> {
                                binding.composeView.setContent { BannerContent(state.addTinkButton, this@StartedStateCollector2.fragment) }
                            }
                        }

                        // Runs after every branch, including error states, so the spinner always
                        // matches the latest state.
                        binding.refreshLayout.isRefreshing = showLoading
                    }
                }

                launch {
                    presenter.categoryEvents.collect {
                        // Null events are skipped, and only non-null categories trigger
                        // navigation.
                        it?.let { cat ->
                            ProductNavigator.openProductCategory(
                                cat,
                                parentFragmentManager,
                                KoinScopes.getKoinScope(this@StartedStateCollector2.fragment).get<MicroWebAppsUrlFactory>(),
                                variantConfig,
                                remoteConfigManager,
                                featureManager,
                            )
                            // Runs only after openProductCategory returns; if that call throws,
                            // the selected category is not reset.
                            presenter.selectedCategory.update { null }
                        }
                    }
                }
            }
        }
    }
}
