/*
 * Composable content function that draws ViewHelpers.SelectedModeContent. It passes a captured
 * PeriodMode, a selected mode index and an edit flag, two Function1 callbacks and a dismiss
 * callback.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.layout.ViewHelpers;
import pfm.data.PeriodMode;
import runtime.ComposeUtils;

public final class ToggleContent implements Function2 {
    public final Function0 $dismiss;
    public final boolean $isEditMode;
    public final Function1 $onModeSelected;
    public final int $selectedMode;
    public final Function1 $setSettings;
    public final PeriodMode $settings;

    public ToggleContent(PeriodMode periodMode, int i, boolean z, Function1 function1, Function1 function12, Function0 function0, int i2) {
        this.$settings = periodMode;
        this.$selectedMode = i;
        this.$isEditMode = z;
        this.$setSettings = function1;
        this.$onModeSelected = function12;
        this.$dismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 1, independent of the incoming Integer.
        int j = ComposeUtils.updateChangedFlags(1);
        // The local named modifier holds the $onModeSelected callback and goes fifth, after
        // $setSettings. Both are Function1, so swapping them would compile and route each to the
        // other's slot.
        Function1 modifier = this.$onModeSelected;
        Function0 dismiss = this.$dismiss;
        ViewHelpers.SelectedModeContent(this.$settings, this.$selectedMode, this.$isEditMode, this.$setSettings, modifier, dismiss, composer, j);
        return Unit.INSTANCE;
    }
}
