/*
 * Stores the nine arguments of MoneyTabEmptyStatesKt.showLoansEmptyState together with a change
 * mask, and makes that call again with the supplied Composer on every invocation. The four leading
 * booleans and four callbacks are read in constructor order, so they line up with the callee only
 * as long as both orders stay the same.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FooterSectionWithActionsLambda implements Function2 {
    public final boolean $showIcon;
    public final boolean $showTitle;
    public final boolean $showDescription;
    /**
     * $showAction is the fourth flag; the four booleans go first, in this order, to
     * showLoansEmptyState.
     */
    public final boolean $showAction;
    public final Function0 $action;
    public final Function0 $openChat;
    public final Function0 $openFeedback;
    /**
     * $openBottomFeedback is the last of the four Function0 callbacks and sits just before
     * $content in the call.
     */
    public final Function0 $openBottomFeedback;
    public final Function2 $content;
    public final int $$changed;

    public FooterSectionWithActionsLambda(boolean showIcon, boolean showTitle, boolean showDescription, boolean showAction, Function0 action, Function0 openChat, Function0 openFeedback, Function0 openBottomFeedback, Function2 content, int changed) {
        this.$showIcon = showIcon;
        this.$showTitle = showTitle;
        this.$showDescription = showDescription;
        this.$showAction = showAction;
        this.$action = action;
        this.$openChat = openChat;
        this.$openFeedback = openFeedback;
        this.$openBottomFeedback = openBottomFeedback;
        this.$content = content;
        // $$changed is the only mask kept; the callee is called without a defaults mask.
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Bit 0 is set in the stored mask before ComposeUtils.updateChangedFlags. There is no defaults mask;
        // changedObject is ignored.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        Function2 content = this.$content;
        MoneyTabEmptyStatesKt.showLoansEmptyState(this.$showIcon, this.$showTitle, this.$showDescription, this.$showAction, this.$action, this.$openChat, this.$openFeedback, this.$openBottomFeedback, content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
