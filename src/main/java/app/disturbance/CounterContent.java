/*
 * Captures a provider, an app variant, a text style and a limit. Each invoke with a composer
 * renders them through OtherBanksScreen.bankName and returns Unit.
 */
package app.disturbance;

import nb.common.config.AppVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import provider.ProviderDetails;
import runtime.ComposeUtils;

public final class CounterContent implements Function2 {
    public final androidx.compose.ui.text.TextStyle model;
    public final ProviderDetails provider;
    public final AppVariant setting;
    public final int limit;

    public CounterContent(ProviderDetails provider, AppVariant setting, androidx.compose.ui.text.TextStyle model, int flags, int limit) {
        this.provider = provider;
        this.setting = setting;
        this.model = model;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object model, Object size) {
        // The parameter named model receives the composer and the one named size receives the
        // change mask. Both casts must succeed or the call throws.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) model;
        ((Integer) size).intValue();
        // ComposeUtils.updateChangedFlags always receives the constant 1 here.
        int updatedFlags = ComposeUtils.updateChangedFlags(1);
        androidx.compose.ui.text.TextStyle objectInputStream = this.model;
        int i18n = this.limit;
        // limit goes last, after the composer and the computed flags, so this argument order
        // differs from the constructor's.
        OtherBanksScreen.bankName(this.provider, this.setting, objectInputStream, composer, updatedFlags, i18n);
        return Unit.INSTANCE;
    }
}
