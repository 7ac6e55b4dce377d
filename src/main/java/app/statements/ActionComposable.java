/*
 * Compose lambda with two modes fixed by the constructor used. Kind 0 renders StatementsContent
 * with a LoadState and three callbacks, and kind 1 renders SearchPanel with a string, card
 * settings data, an RxBus and an action. The shared fields are untyped slots whose meaning depends
 * on kind, and invoke casts them back.
 */
package app.statements;

import app.billing.LoadState;

import app.cards.settings.SearchScreens;

import app.common.bus.RxBus;

import app.navigation5.CardSettingsData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionComposable implements Function2 {
    /**
     * Zero from the LoadState constructor and one from the other; invoke treats any non-zero value
     * as the search panel.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 callback;

    /**
     * The trailing int is ignored; invoke derives its flags from a constant instead.
     */
    public ActionComposable(final String first, final CardSettingsData second, final RxBus third, final Function0 callback, final int n) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    /**
     * The Function1 goes into third and the trailing Function0 into second, the order invoke
     * relies on when it passes them to StatementsContent.
     */
    public ActionComposable(final LoadState first, final Function0 callback, final Function1 third, final Function0 second, final int n) {
        this.kind = 0;
        this.first = first;
        this.callback = callback;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return switch (kind) {
            case 0 -> {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o2).getClass();
                // The flags come from a constant on every call; o2 is only checked for null by the
                // getClass call above.
                final int j = ComposeUtils.updateChangedFlags(49);
                final Function1 third = (Function1) this.third;
                final Function0 second = (Function0) this.second;
                MonthlyStatementsScreenKt.StatementsContent((LoadState) first, callback, third, second, composer, j);
                // Unit is returned because the composable produces no value.
                yield Unit.INSTANCE;
            }
            default -> {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o2).getClass();
                final int j = ComposeUtils.updateChangedFlags(1);
                final String t = (String) first;
                final RxBus bus = (RxBus) third;
                final Function0 action = callback;
                SearchScreens.SearchPanel(t, (CardSettingsData) second, bus, action, composer, j);
                yield Unit.INSTANCE;
            }
        };
    }
}
