/*
 * Keeps the seven arguments of MoneyTabEmptyStatesKt.showAccountsAndCardsEmptyState plus its
 * change mask, and repeats that call with the given Composer each time it is invoked. Fields are
 * final and are read in the constructor's order, which must match the callee's parameter order
 * because the three leading booleans could be swapped without any error.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FooterSectionLambda implements Function2 {
    public final boolean $showIcon;
    public final boolean $showTitle;
    public final boolean $showDescription;
    public final Function0 $action;
    public final Function0 $openChat;
    public final Function0 $openFeedback;
    /**
     * $content is forwarded as the last value argument, right before the composer.
     */
    public final Function2 $content;
    public final int $$changed;

    public FooterSectionLambda(boolean showIcon, boolean showTitle, boolean showDescription, Function0 action, Function0 openChat, Function0 openFeedback, Function2 content, int changed) {
        this.$showIcon = showIcon;
        this.$showTitle = showTitle;
        this.$showDescription = showDescription;
        this.$action = action;
        this.$openChat = openChat;
        this.$openFeedback = openFeedback;
        this.$content = content;
        // Only a change mask is kept; showAccountsAndCardsEmptyState is called with no defaults
        // mask, so every argument is passed explicitly.
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Bit 0 is set in the stored mask before ComposeUtils.updateChangedFlags. This function takes no defaults mask.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        Function2 content = this.$content;
        MoneyTabEmptyStatesKt.showAccountsAndCardsEmptyState(this.$showIcon, this.$showTitle, this.$showDescription, this.$action, this.$openChat, this.$openFeedback, content, composer, changedFlags);
        // invoke always returns Unit.INSTANCE, whatever the callee does.
        return Unit.INSTANCE;
    }
}
