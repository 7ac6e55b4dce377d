/*
 * Composable body for the quick actions bottom sheet. It reads the edit view model's quick actions
 * state as a list and builds three callbacks bound to the bottom sheet: item click, refresh and
 * edit. It hands these, with the show-buttons and expanded flags, to
 * QuickActionsSheetKt.QuickActionsContent. Each callback is cached in the composition, so
 * recompositions reuse the same object while the composer sees the same bottom sheet instance.
 */
package app.quickactions4;

import java.util.List;

import app.compose.core.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuickActionsContent implements Function2 {
    public final QuickActionsBottomSheet $bottomSheet;
    public final boolean $expanded;
    public final boolean $showButtons;

    public QuickActionsContent(QuickActionsBottomSheet quickActionsBottomSheet, boolean showButtons, boolean expanded) {
        this.$bottomSheet = quickActionsBottomSheet;
        this.$showButtons = showButtons;
        this.$expanded = expanded;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // The skip path runs when the low two bits of the changed value equal 2 (6 & 3 == 2) and
        // composer.getSkipping() is true; then only composer.skipToGroupEnd() runs and nothing below is rebuilt.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            QuickActionsBottomSheet quickActionsBottomSheet = this.$bottomSheet;
            List list = (List) ComposeUtils.INSTANCE.rememberCollectedState(quickActionsBottomSheet.getEditViewModel().getQuickActionsState(), composer, 0).getValue();
            // Compose stores remembered values by position, so these three replace groups must
            // keep their order. Swapping them would give one handler the cached object of another,
            // and the casts below would then fail.
            composer.startReplaceGroup(5004770);
            boolean clickChanged = composer.changedInstance(quickActionsBottomSheet);
            Object clickHandler = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The handler is rebuilt when the composer reports a different bottom sheet instance,
            // or when nothing has been remembered yet (Composer.Empty on first composition).
            // Otherwise the cached object is reused.
            if (clickChanged || clickHandler == empty) {
                clickHandler = new QuickActionClickHandler(quickActionsBottomSheet);
                composer.updateRememberedValue(clickHandler);
            }
            composer.endReplaceGroup();
            Function1 kFunction = (Function1) clickHandler;
            composer.startReplaceGroup(5004770);
            boolean closeChanged = composer.changedInstance(quickActionsBottomSheet);
            Object closeHandler = composer.rememberedValue();
            if (closeChanged || closeHandler == empty) {
                closeHandler = new RefreshQuickActionsReference(quickActionsBottomSheet);
                composer.updateRememberedValue(closeHandler);
            }
            composer.endReplaceGroup();
            Function0 kFunction2 = (Function0) closeHandler;
            composer.startReplaceGroup(5004770);
            boolean editChanged = composer.changedInstance(quickActionsBottomSheet);
            Object editHandler = composer.rememberedValue();
            if (editChanged || editHandler == empty) {
                editHandler = new EditQuickActionsReference(quickActionsBottomSheet);
                composer.updateRememberedValue(editHandler);
            }
            composer.endReplaceGroup();
            // Passing 0 as the changed bits leaves the change state of every argument unknown to
            // QuickActionsContent.
            QuickActionsSheetKt.QuickActionsContent(list, this.$showButtons, this.$expanded, kFunction, kFunction2, (Function0) editHandler, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
