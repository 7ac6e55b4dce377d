package accounts.widget

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Supplier
import nb.features.home.view.HomeScreenEditView

/**
 * Emits the widgets that the latest section load stored in the presenter's cachedItems. It is
 * read at subscription, so it sees the list of the load that has just completed; without one
 * (cachedItems still null) nothing is emitted.
 */
class HomeItemsSupplier(private val presenter: HomePresenter) : Supplier<ObservableSource<HomeScreenEditView>> {
    override fun get(): ObservableSource<HomeScreenEditView> =
        Observable.fromIterable(presenter.cachedItems.orEmpty().filterIsInstance<HomeScreenEditView>())
}
