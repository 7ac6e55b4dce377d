/*
 * Captures the arguments of OfferListKt.showProductSection and repeats that call with them each
 * time it is invoked with a Composer. Fields are set once in the constructor and read in invoke in
 * the callee's parameter order, so reordering one place means reordering the other.
 */
package app.disturbance;

import java.util.List;

import app.display.Displayable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class CardsSectionLambda implements Function2 {
    public final List $details;
    public final String $title;
    public final Function1 $onAction;
    public final Displayable $item;
    public final boolean $showEmptyName;
    public final Function1 $onClick;
    public final Function1 $onDismiss;
    /**
     * $content is stored as a ComposableLambda but is handed to showProductSection as a plain
     * Function2 through the local in invoke.
     */
    public final ComposableLambda $content;
    public final int $$changed;
    public final int $$default;

    public CardsSectionLambda(List details, String title, Function1 onAction, Displayable item, boolean showEmptyName, Function1 onClick, Function1 onDismiss, ComposableLambda content, int changed, int defaults) {
        this.$details = details;
        this.$title = title;
        this.$onAction = onAction;
        this.$item = item;
        this.$showEmptyName = showEmptyName;
        this.$onClick = onClick;
        this.$onDismiss = onDismiss;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Only changed gets bit 0 set and goes through ComposeUtils.updateChangedFlags. defaults is passed as stored, and
        // changedObject is not read.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        Function2 content = this.$content;
        int defaults = this.$$default;
        // Any output comes from showProductSection working on the composer given here; invoke
        // itself always returns Unit.INSTANCE.
        OfferListKt.showProductSection(this.$details, this.$title, this.$onAction, this.$item, this.$showEmptyName, this.$onClick, this.$onDismiss, content, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
