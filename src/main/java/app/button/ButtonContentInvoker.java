package app.button;

import androidx.compose.runtime.Composer;

import app.ui.callbacks.SwitchAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentInvoker implements Function2 {

    public final WarningDialog state;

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
                final WarningDialog warningDialog = this.state;
                composer.startReplaceGroup(5004770);
                boolean changed = composer.changedInstance(warningDialog);
                Object value = composer.rememberedValue();
                // A new SwitchAction is built only when changedInstance reports warningDialog changed or
                // rememberedValue returns Composer.Empty. Otherwise the stored one is reused.
                if (changed || value == Composer.Companion.getEmpty()) {
                    value = new SwitchAction(17, warningDialog);
                    composer.updateRememberedValue(value);
                }
                composer.endReplaceGroup();
                WarningKt.WarningContent((Function0) value, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }

    public ButtonContentInvoker(WarningDialog state) {
        this.state = state;
    }
}
