/*
 * Compose content that renders PaymentBanner with the stored title and the tap and long-tap
 * callbacks. Its changed flags come from updateChangedFlags(1).
 */
package loan.details;

import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorBannerContent implements Function2 {
    public final Function0 onLongTap;
    public final Function0 onTap;
    public final String title;

    public ErrorBannerContent(String str, Function0 function0, Function0 function02, int i) {
        this.title = str;
        this.onTap = function0;
        this.onLongTap = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        OutstandingPaymentsKt.PaymentBanner(this.title, this.onTap, this.onLongTap, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
