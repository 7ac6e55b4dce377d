package materialcomponents;

import androidx.compose.material.RadioButtonColors;
import androidx.compose.material.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Material radio buttons, for composable code that passes its composer on by hand. The work is
 * Compose's RadioButton, with its own interaction source.
 */
public final class RadioButtons {
    private RadioButtons() {
    }

    public static void radioButton(boolean selected, Function0<Unit> onClick, Modifier modifier, boolean enabled,
                                   RadioButtonColors colors, Composer composer, int changed) {
        // 16 (bit 4) leaves the interaction source to RadioButton's default.
        RadioButtonKt.RadioButton(selected, onClick, modifier, enabled, null, colors, composer, changed, 16);
    }
}
