package app.compose;

import account.AccountLoadViewModel;
import app.mellenix.ui2.MenuItemInfo;
import mellenix.CardUpdateRequest;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import nb.common.config.AppVariant;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying two values and two actions; {@code kind} selects the call:
 *  - {@code kind 0} renders {@code InterestDetailsKt.InterestDetailsContent};
 *  - any other kind renders {@code ManageCardDialogs.manageCardResult} (class MenuItemInfo).
 */
public final class ComposableInvoker implements Function2 {

    /**
     * Sets the types that target and config must hold; a mismatch throws ClassCastException at the
     * casts in invoke.
     */
    public final int kind;

    /** {@code kind 0}: the {@link AccountLoadViewModel.AccountLoadState}. Otherwise: the {@link Modifier.Companion}. */
    public final Object target;

    /** {@code kind 0}: the {@code AppVariant}. Otherwise: the {@link CardUpdateRequest}. */
    public final Object config;

    public final Function0 primaryAction;

    public final Function0 secondaryAction;

    public ComposableInvoker(Object target, Object config, Function0 primaryAction, Function0 secondaryAction, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.config = config;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        // Both branches forward the two actions unchanged, in the same order.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) compose;
                Integer integer = (Integer) changedRaw;
                // The changed flags passed down always come from the constant 1; the incoming
                // changedRaw does not affect them.
                int changed = ComposeUtils.updateChangedFlags(1);
                // The last 0 is the default-argument mask: variant is passed, so no default applies.
                InterestDetailsKt.InterestDetailsContent((AccountLoadViewModel.AccountLoadState) this.target, (AppVariant) this.config, this.primaryAction, this.secondaryAction, composer, changed, 0);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) compose;
                Integer integer = (Integer) changedRaw;
                int changed = ComposeUtils.updateChangedFlags(1);
                // Any kind other than 0 ends up here, so a new kind must get its own case before
                // the default.
                MenuItemInfo.manageCardResult((Modifier.Companion) this.target, (CardUpdateRequest) this.config, this.primaryAction, this.secondaryAction, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
