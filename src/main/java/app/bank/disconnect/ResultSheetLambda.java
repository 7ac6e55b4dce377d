/*
 * Keeps the six arguments of one CredentialRow call and replays them against the Composer given to
 * invoke, ignoring the second argument.
 */
package app.bank.disconnect;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Replays CredentialRow with the captured values, including the flags passed in.
 */
public final class ResultSheetLambda implements Function2 {
    public final String title;
    public final boolean dismissable;
    public final int code;
    public final String subtitle;
    public final Function1 onSelect;
    public final int flags;

    public ResultSheetLambda(String str, boolean z, int i, String str2, Function1 function1, int i2) {
        this.title = str;
        this.dismissable = z;
        this.code = i;
        this.subtitle = str2;
        this.onSelect = function1;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // this.flags | 1 sets the lowest bit of the stored flags before they reach
        // ComposeUtils.updateChangedFlags; for example, stored flags of 6 become 7, and 7 stays 7.
        HouseholdDisconnectUiKt.CredentialRow(this.title, this.dismissable, this.code, this.subtitle, this.onSelect, composer, ComposeUtils.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
