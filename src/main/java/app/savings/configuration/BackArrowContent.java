package app.savings.configuration;

import N0.Z0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nb.features.platformwidget.savings.R;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class BackArrowContent implements Function2 {
    public static final BackArrowContent INSTANCE = new BackArrowContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits of the flags equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd()
        // runs and no arrow is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Z0_2.a(PainterResources_androidKt.painterResource(R.drawable.savings_widget_configuration_back_arrow, composer, 0), null, null,
                    I1.a_2.a(R.color.savings_widget_primary_font, composer), composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
