package app.button;

import Q0.i_2;

import app.ui.callbacks.SwitchAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentInvoker implements Function2 {

    public final WarningDialog state;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i_2 composer = (i_2) composerObj;
        // When the low two bits equal 2, case 1 skips the body if composer.h() is true. Otherwise
        // it falls through to default.
        switch ((((Number) changedObj).intValue() & 3) == 2 ? 1 : 0) {
            case 1:
                if (composer.h()) {
                    composer.E();
                    break;
                }
            default:
                final WarningDialog warningDialog = this.state;
                composer.M(5004770);
                boolean changed = composer.y(warningDialog);
                Object value = composer.w();
                // A new SwitchAction is built only when y reports warningDialog changed or w
                // returns i_2.a_2.a. Otherwise the stored one is reused.
                if (changed || value == i_2.a_2.a) {
                    value = new SwitchAction(17, warningDialog);
                    composer.p(value);
                }
                composer.G();
                WarningKt.WarningContent((Function0) value, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }

    public ButtonContentInvoker(WarningDialog state) {
        this.state = state;
    }
}
