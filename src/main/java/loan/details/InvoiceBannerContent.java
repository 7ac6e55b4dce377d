/*
 * Compose content that draws an icon button with the stored text and the notification panel
 * background colour. It adds a See Details label only when onClick is non-null, and uses a
 * remembered click handler that wraps onClick.
 */
package loan.details;

import app.mellenix.ui.ViewActionLambda;
import app.ui.button.ButtonLayouts;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import faq.model.common.uitoolkit.R;
import app.compose.text.ComposeStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InvoiceBannerContent implements Function2 {
    public final Function0<Unit> onClick;
    public final String text;

    public InvoiceBannerContent(String str, Function0 function0) {
        this.onClick = function0;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed flags equal 2 and the composer is skipping, the
        // whole group is skipped and nothing is redrawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(924512566);
            Function0<Unit> function0 = this.onClick;
            // A null onClick gives a null label, so the button gets no details text.
            String string = function0 == null ? null : ComposeStrings.stringResource(R.string.Loans_Details_Outstanding_Invoices_See_Details, composer);
            composer.endReplaceGroup();
            long j = ColorResources_androidKt.colorResource(R.color.notification_panel_background, composer, 0);
            composer.startReplaceGroup(5004770);
            // The ViewActionLambda is rebuilt and remembered only when onClick changes or nothing
            // has been remembered yet. Otherwise recompositions reuse the same instance.
            boolean changed = composer.changed(function0);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ViewActionLambda(4, function0);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            ButtonLayouts.iconButton(null, null, null, 0L, (Function1) rememberedValue, 0L, null, this.text, string, false, null, 0L, j, composer, 0, 0, 29631);
        }
        return Unit.INSTANCE;
    }
}
