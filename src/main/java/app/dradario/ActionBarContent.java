package app.dradario;

import D1.e1_2;

import android.view.View;

import androidx.compose.foundation.layout.FillElement;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import x0.B0_2;
import x0.C0_2;
import x0.E0_2;
import x0.y0_2;

public final class ActionBarContent implements Function2 {
    public final BlockingDialogFragment fragment;

    public ActionBarContent(BlockingDialogFragment blockingDialogFragment) {
        this.fragment = blockingDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits are 2 and composer.getSkipping() is true, the whole body is skipped through
        // composer.skipToGroupEnd().
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            FillElement fillElement = androidx.compose.foundation.layout.f_2.c;
            WeakHashMap<View, B0_2> holders = B0_2.v;
            B0_2 insets = B0_2.a_2.c(composer);
            B1.i_2<y0_2> localValue = C0_2.a_5;
            // Fills the available space and combines that with a value taken from the current
            // window insets.
            d1.i_2 modifier = d1.h_2.a(fillElement, e1_2.a_5, new E0_2(insets.k_2));
            BlockingDialogFragment that = this.fragment;
            Function1<ContentSlots, Unit> content = that.configure();
            composer.startReplaceGroup(5004770);
            // The click lambda is rebuilt only when the fragment changed or nothing is remembered
            // yet. Otherwise the stored instance is reused, so recomposition keeps the same
            // callback.
            boolean changed = composer.changedInstance(that);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == androidx.compose.runtime.Composer.a_2.a) {
                AccessibilitySettingsAction action = new AccessibilitySettingsAction(0, that, BlockingDialogFragment.class, "onClickAction", "onClickAction()V", 0);
                composer.updateRememberedValue(action);
                remembered = action;
            }
            KFunction onClick = (KFunction) remembered;
            composer.endReplaceGroup();
            // The configure block comes from the fragment on every composition. Only the click
            // handler is remembered.
            BlockingDialogContentKt.BlockingDialogContent(modifier, content, (Function0) onClick, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
