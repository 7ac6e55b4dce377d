/*
 * Collects a String flow and writes each value into the accordion subtitle of the given
 * HomeWidgetGroupFragment.
 */
package app.home.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nb.features.home.view.HomeWidgetGroupFragment;

public final class SubtitleCollector<T> implements j9.h_2 {
    public final HomeWidgetGroupFragment view;

    public SubtitleCollector(HomeWidgetGroupFragment homeWidgetGroupFragment) {
        this.view = homeWidgetGroupFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a String throws ClassCastException, while null passes the cast and
        // reaches setSubtitle unchanged.
        String str = (String) obj;
        HomeWidgetGroupFragment homeWidgetGroupFragment = this.view;
        homeWidgetGroupFragment.getBinding().accordion.setSubtitle(str);
        return Unit.INSTANCE;
    }
}
