/*
 * Packs the arguments of one of two composable calls so they can be replayed later as a
 * two-argument Compose callback. The constructor chosen sets classId, and invoke switches on it: 0
 * draws InsuranceListScreen.InsuranceList from an insurances response, and any other value draws
 * MelleNixComposables.profileSettingsItem from a profile state. Fields are typed Object or
 * Function so both shapes fit. Because invoke casts them back, each field must hold the type its
 * constructor stored.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import app.mellenix.ui2.MelleNixComposables;
import app.util.ComposeUtils;
import app.enrolment.ProfileState;
import app.enrolment.SettingsItemState;
import app.insurance.SelnovikInsurancesResponse;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArgsInvoker implements Function2 {
    public final int classId;
    public final Object listState;
    public final Object onAction;
    public final Function0 onRetry;
    public final Function onBack;

    /**
     * Sets classId 1 for MelleNixScreen. onAction holds a SettingsItemState and onBack a
     * Function0. The trailing int is not stored.
     */
    public ArgsInvoker(ProfileState listState, SettingsItemState onAction, Function0 onRetry, Function0 onBack, int i) {
        this.classId = 1;
        this.listState = listState;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onBack = onBack;
    }

    /**
     * Sets classId 0. Here onAction and onBack both hold Function1 values, and the trailing int is
     * not stored.
     */
    public ArgsInvoker(SelnovikInsurancesResponse listState, Function0 onRetry, Function1 onAction, Function1 onBack, int i) {
        this.classId = 0;
        this.listState = listState;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // The second argument is only checked by the Integer cast, which throws if it
                    // is null or of another type; its value is not used.
                    int flags = ComposeUtils.updateChangedFlags(1);
                    Function1 onAction = (Function1) this.onAction;
                    Function1 onBack = (Function1) this.onBack;
                    InsuranceListScreen.InsuranceList((SelnovikInsurancesResponse) this.listState, this.onRetry, onAction, onBack, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int flags = ComposeUtils.updateChangedFlags(1);
                    Function0 onRetry = this.onRetry;
                    Function0 onBack = (Function0) this.onBack;
                    MelleNixComposables.profileSettingsItem((ProfileState) this.listState, (SettingsItemState) this.onAction, onRetry, onBack, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
