/*
 * Collects a Boolean flow and acts only on false values, applying them to the accordion view in
 * the fragment's binding.
 */
package app.home.ui;

import com.cydalia.ncc.NccAccordionView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nb.features.home.view.HomeWidgetGroupFragment;

public final class AccordionReorderCollector<T> implements j9.h_2 {
    public final HomeWidgetGroupFragment view;

    public AccordionReorderCollector(HomeWidgetGroupFragment homeWidgetGroupFragment) {
        this.view = homeWidgetGroupFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // false collapses the accordion and shows the reorder icon. true leaves the view
        // untouched, so this collector never hides the icon again.
        if (!((Boolean) obj).booleanValue()) {
            HomeWidgetGroupFragment homeWidgetGroupFragment = this.view;
            NccAccordionView accordionView = homeWidgetGroupFragment.getBinding().accordion;
            accordionView.setCollapse(true);
            accordionView.setReorderIconVisible(true);
        }
        return Unit.INSTANCE;
    }
}
