package app.refresh

/**
 * A screen whose content can be loaded again on request (a pull-to-refresh or a [RefreshEvent]).
 * app.ui.callbacks.ActionRunner kind 8 reloads it through its view model.
 */
interface RefreshableFragment {

    /** The screen's view model, which owns the loading. */
    fun viewModel(): ViewModel

    interface ViewModel {
        /** Loads the screen's content again: only [category]'s products, or everything when null. */
        fun refresh(category: RefreshCategory?)
    }
}
