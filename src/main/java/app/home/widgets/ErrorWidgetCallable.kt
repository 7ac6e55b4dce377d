package app.home.widgets

import nb.features.home.view.HomeScreenEditView
import java.util.concurrent.Callable

/**
 * The one widget shown in place of a widget stream that failed: the manager's own error card
 * (createFragment(isError = true)), else the generic error message card for its widget type.
 */
class ErrorWidgetCallable(private val widget: AbstractPersonalizedWidget) : Callable<HomeScreenEditView> {

    override fun call(): HomeScreenEditView =
        widget.createFragment(true)
            ?: AbstractPersonalizedWidget.ErrorFragmentMapper(widget).apply(IllegalStateException("widget failed")) as HomeScreenEditView
}
