package app.notifications3;

import androidx.compose.runtime.Composer;
import app.ui.callbacks.DismissLambda;
import notifications3.DismissType;
import faq.model.common.uitoolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws the "More" sheet header that closes through onClick.
 */
public final class ComposeMoreButton implements Function2 {
    
    public final Function1<DismissType, Unit> onClick;
    
    public ComposeMoreButton(Function1<? super DismissType, Unit> function1) {
        this.onClick = (Function1<DismissType, Unit>) function1;
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final String label = H0.p_2.f(R.string.G_More, composer);
            composer.startReplaceGroup(5004770);
            // Reuses the remembered click callback unless onClick changed
            boolean onClickChanged = composer.changed(this.onClick);
            Object remembered = composer.rememberedValue();
            // A new DismissLambda(1, onClick) is created and stored with composer.p only here;
            // otherwise the object from composer.rememberedValue() is used as the Function0.
            if (onClickChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new DismissLambda(1, this.onClick);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            composer.endReplaceGroup();
            final int sheetChanged = 0;
            // closeableSheet receives 0 as changed, and a divider is drawn after the sheet.
            ItemSheetKt.closeableSheet(label, function0, composer, sheetChanged);
            app.ui.button.DividerKt.Divider(null, composer, 0, 1);
        }
        return Unit.INSTANCE;
    }
}
