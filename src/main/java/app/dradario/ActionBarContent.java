/*
 * Composable content for the blocking dialog: it lays out the confirmation screen over the whole
 * window, inside the safe-drawing insets, using the fragment's content slots. The click handler is
 * a function reference to the fragment's goToSettings. It is kept in the composer's remembered
 * values, so the same object is handed on across recompositions until the fragment instance
 * changes.
 */
package app.dradario;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ActionBarContent implements Function2 {
    /**
     * The fragment that supplies the content slots and receives the settings callback.
     */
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
            // Fills the available space and is padded by the window's safe-drawing insets.
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.WindowInsetsPaddingKt.windowInsetsPadding(androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0f), androidx.compose.foundation.layout.WindowInsets_androidKt.getSafeDrawing(androidx.compose.foundation.layout.WindowInsets.Companion, composer, 6));
            BlockingDialogFragment that = this.fragment;
            Function1<ContentSlots, Unit> content = that.getContent();
            // The replace group wraps the remember step, so startReplaceGroup and endReplaceGroup
            // must stay paired around it.
            composer.startReplaceGroup(5004770);
            boolean changed = composer.changedInstance(that);
            Object remembered = composer.rememberedValue();
            // A new reference is built only on first composition, when nothing is remembered yet,
            // or when a different fragment instance is seen; otherwise the stored one is reused.
            if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                AccessibilitySettingsAction action = new AccessibilitySettingsAction(0, that, BlockingDialogFragment.class, "goToSettings", "goToSettings()V", 0);
                composer.updateRememberedValue(action);
                remembered = action;
            }
            KFunction onClick = (KFunction) remembered;
            composer.endReplaceGroup();
            BlockingDialogContentKt.ConfirmationScreen(modifier, content, (Function0) onClick, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
