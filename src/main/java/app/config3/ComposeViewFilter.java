/*
 * A predicate with one shared instance that returns true only when its argument is a ComposeView.
 */
package app.config3;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function1;

public final class ComposeViewFilter implements Function1 {

    public static final ComposeViewFilter instance = new ComposeViewFilter();

    @Override
    public final Object invoke(Object p0) {
        return p0 instanceof ComposeView;
    }
}
