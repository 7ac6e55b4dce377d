package accounts.widget;

import flow.FlowCollector;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BooleanPairEmitter<T> implements FlowCollector {
    public final WidgetGroupsViewModel presenter;

    public BooleanPairEmitter(WidgetGroupsViewModel widgetGroupsViewModel) {
        this.presenter = widgetGroupsViewModel;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each emitted value must be a Pair of non-null Booleans, or unboxing throws. Both values
        // reach updateButtons in the order they sit in the pair.
        Pair pair = (Pair) obj;
        boolean booleanValue = ((Boolean) pair.component1()).booleanValue();
        boolean booleanValue2 = ((Boolean) pair.component2()).booleanValue();
        WidgetGroupsViewModel widgetGroupsViewModel = this.presenter;
        widgetGroupsViewModel.getView().updateButtons(booleanValue, booleanValue2);
        return Unit.INSTANCE;
    }
}
