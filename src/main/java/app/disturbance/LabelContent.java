/*
 * Renders a title with an icon. The stored title, size, subtitle, click handler and limit go to
 * CategoryComposables.showTitleWithIcon when the object is invoked with a composer.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class LabelContent implements Function2 {
    public final Function0 onClick;
    public final int size;
    public final String subtitle;
    public final String title;
    public final int limit;

    /**
     * size and limit are both ints and sit apart in the parameter list, so swapping them at a call
     * site still compiles.
     */
    public LabelContent(String title, int size, String subtitle, Function0 onClick, int flags, int limit) {
        this.title = title;
        this.size = size;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // ComposeUtils.updateChangedFlags always receives the constant 1 here.
        int updatedFlags = ComposeUtils.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        // The local named objectInputStream just holds limit, which is passed after the composer
        // and the flags.
        int objectInputStream = this.limit;
        CategoryComposables.showTitleWithIcon(this.title, this.size, this.subtitle, onClick, composer, updatedFlags, objectInputStream);
        return Unit.INSTANCE;
    }
}
