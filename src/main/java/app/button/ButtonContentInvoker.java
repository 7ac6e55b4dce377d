package app.button;

import androidx.compose.runtime.Composer;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentInvoker implements Function2 {

    public final BankCallWarningDialog state;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // When the low two bits equal 2, case 1 skips the body if composer.getSkipping() is true. Otherwise
        // it falls through to default.
        switch ((((Number) changedObj).intValue() & 3) == 2 ? 1 : 0) {
            case 1:
                if (composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                final BankCallWarningDialog warningDialog = this.state;
                composer.startReplaceGroup(5004770);
                boolean changed = composer.changedInstance(warningDialog);
                Object value = composer.rememberedValue();
                // A new SwitchAction is built only when changedInstance reports warningDialog changed or
                // rememberedValue returns Composer.Empty. Otherwise the stored one is reused.
                if (changed || value == Composer.Companion.getEmpty()) {
                    // The close action is the dialog's dismiss, as BankCallWarningDialog passes ::dismiss.
                    value = (Function0<Unit>) () -> {
                        warningDialog.dismiss();
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(value);
                }
                composer.endReplaceGroup();
                BankCallWarningKt.BankCallWarningContent((Function0) value, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }

    public ButtonContentInvoker(BankCallWarningDialog state) {
        this.state = state;
    }
}
