/*
 * Replays HouseholdDisconnectUiKt.ShowBankName with the captured title, flag and code, passing
 * ComposeUtils.updateChangedFlags(1) as its flags.
 */
package app.bank.disconnect;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class CredentialSheetLambda implements Function2 {
    public final String title;
    public final boolean dismissable;
    public final int code;

    /**
     * The first int becomes code. The boolean is passed last here but is handed to ShowBankName
     * second, before code.
     */
    public CredentialSheetLambda(String str, int i, int i2, boolean z) {
        this.title = str;
        this.dismissable = z;
        this.code = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        HouseholdDisconnectUiKt.ShowBankName(this.title, this.dismissable, this.code, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
