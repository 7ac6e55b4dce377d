/*
 * Collects a Boolean flow and applies each value to the accordion view in the fragment's binding.
 */
package app.home.ui;

import com.cydalia.ncc.NccAccordionView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nb.features.home.view.HomeWidgetGroupFragment;

public final class AccordionCollapseCollector<T> implements j9.h_2 {
    public final HomeWidgetGroupFragment view;

    public AccordionCollapseCollector(HomeWidgetGroupFragment homeWidgetGroupFragment) {
        this.view = homeWidgetGroupFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Boolean value throws ClassCastException, and null throws NullPointerException.
        boolean value = ((Boolean) obj).booleanValue();
        HomeWidgetGroupFragment homeWidgetGroupFragment = this.view;
        NccAccordionView accordionView = homeWidgetGroupFragment.getBinding().accordion;
        // true forces the accordion to collapse and makes it non-collapsible. false makes it
        // collapsible and leaves its current collapse state unchanged.
        if (value) {
            accordionView.setCollapse(true);
        }
        accordionView.setCollapsible(!value);
        // Click listeners are disabled for both values.
        accordionView.setClickListenersEnabled(false);
        return Unit.INSTANCE;
    }
}
