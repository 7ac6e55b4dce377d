/*
 * Builds a row of optional action buttons for a product list: an add-banks button when
 * showAddBanks is true and showEmptyState is false, and a reorder button when showReorderButton is
 * true. accountsSection collects the chosen buttons as composable lambdas into a list and passes
 * it with the modifier to ButtonRowKt.buttonRow; each lambda calls addBanksButton or
 * reorderButton, which emit a labeledButton with a fixed test tag. All three functions share one
 * restart-group shape: start a group, build a mask of changed parameters, skip when nothing
 * changed, and register a lambda with the returned scope so the function can run again with the
 * same arguments.
 */
package app.disturbance;

import androidx.compose.runtime.ScopeUpdateScope;

import app.insurance.ui.InsuranceSwitchLambda;
import app.security.NoOpAction;
import app.ui.button.ButtonRowKt;
import app.ui.button.LabeledButtonKtKt;
import compose.theme.AppColors;
import faq.model.common.uitoolkit.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ProductListSections {

    /**
     * Bit i of defaults set means parameter i takes its default. 4 covers showReorderButton
     * (false) and 64 covers onReorderClick (a remembered click that does nothing).
     */
    public static final void accountsSection(androidx.compose.ui.Modifier modifier, boolean showAddBanks, boolean showReorderButton, boolean manageBanks, boolean showEmptyState, Function0<Unit> onAddBanksClick, Function0<Unit> onReorderClick, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        androidx.compose.runtime.Composer composerImpl = composer.startRestartGroup(577690740);
        // Change flags: two bits per parameter, in parameter order
        int dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed | (composerImpl.changed(showAddBanks) ? 32 : 16);
        int reorderButtonDefault = defaults & 4;
        if (reorderButtonDefault != 0) {
            // 384 fills both low bits of showReorderButton's slot (128 | 256), and the skip test
            // below counts that as unchanged.
            dirty |= 384;
        } else {
            dirty |= composerImpl.changed(showReorderButton) ? 256 : 128;
        }
        // manageBanks and showEmptyState are compared through the composer only when the caller
        // left their slot bits at zero; otherwise the caller's bits are used as they are.
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(manageBanks) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.changed(showEmptyState) ? 16384 : 8192;
        }
        dirty |= composerImpl.changedInstance(onAddBanksClick) ? 131072 : 65536;
        int reorderClickDefault = defaults & 64;
        Function0 reorderClick = onReorderClick;
        if (reorderClickDefault != 0) {
            // 1572864 sets both change bits of onReorderClick's slot (524288 | 1048576), which
            // also counts as unchanged.
            dirty |= 1572864;
        } else {
            dirty |= composerImpl.changedInstance(onReorderClick) ? 1048576 : 524288;
        }
        // Nothing changed: skip this recomposition
        if ((599187 & dirty) == 599186 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are applied only on the path that runs, after dirty was built from the
            // passed values; on the skip path the original showReorderButton and onReorderClick go
            // to the restart lambda unchanged.
            if (reorderButtonDefault != 0) {
                showReorderButton = false;
            }
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (reorderClickDefault != 0) {
                // The remembered default sits in its own replace group, so its slot is present
                // only while the default is in use.
                composerImpl.startReplaceGroup(1849434622);
                Object remembered = composerImpl.rememberedValue();
                // The default click does nothing (NoOpAction); it is stored only when the value read
                // back is the `empty` marker.
                if (remembered == empty) {
                    remembered = NoOpAction.INSTANCE;
                    composerImpl.updateRememberedValue(remembered);
                }
                reorderClick = (Function0) remembered;
                composerImpl.endReplaceGroup();
            }
            composerImpl.startReplaceGroup(1110034346);
            // Buttons are added in a fixed order, add-banks first and reorder second, and
            // buttonRow receives them in that order.
            ArrayList arrayList = new ArrayList();
            // Each conditional add has its own replace group, so showing or hiding one button does
            // not shift the other's slots.
            composerImpl.startReplaceGroup(1110034831);
            // With showAddBanks true and showEmptyState also true, no add-banks button is added.
            if (showAddBanks && !showEmptyState) {
                arrayList.add(ComposableLambdaKt.composableLambda(composerImpl, 359360812, true, new Function2() {
                    @Override // kotlin.jvm.functions.Function2
                    public final Object invoke(Object composerObject, Object changedObject) {
                        androidx.compose.runtime.Composer itemComposer = (androidx.compose.runtime.Composer) composerObject;
                        if ((((Number) changedObject).intValue() & 3) == 2 && itemComposer.getSkipping()) {
                            itemComposer.skipToGroupEnd();
                        } else {
                            ProductListSections.addBanksButton(manageBanks, onAddBanksClick, itemComposer, 0);
                        }
                        return Unit.INSTANCE;
                    }
                }));
            }
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(1110044132);
            if (showReorderButton) {
                // reorderClick is reassigned above, so it is copied to a final local that the
                // anonymous class can capture; when bit 64 of defaults is set it is already the
                // no-op default.
                final Function0 reorderAction = reorderClick;
                arrayList.add(ComposableLambdaKt.composableLambda(composerImpl, 782697621, true, new Function2() {
                    @Override // kotlin.jvm.functions.Function2
                    public final Object invoke(Object composerObject, Object changedObject) {
                        androidx.compose.runtime.Composer itemComposer = (androidx.compose.runtime.Composer) composerObject;
                        if ((((Number) changedObject).intValue() & 3) == 2 && itemComposer.getSkipping()) {
                            itemComposer.skipToGroupEnd();
                        } else {
                            ProductListSections.reorderButton(reorderAction, itemComposer, 0);
                        }
                        return Unit.INSTANCE;
                    }
                }));
            }
            composerImpl.endReplaceGroup();
            composerImpl.endReplaceGroup();
            // dirty & 14 keeps only modifier's slot (bits 1 to 3), matching buttonRow's first
            // parameter; the list is new on every pass, so no change bits are given for it.
            ButtonRowKt.buttonRow(modifier, arrayList, composerImpl, dirty & 14);
        }
        // Only a non-null scope gets the restart lambda; ToggleContent receives the caller's
        // original changed and defaults masks, not dirty.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ToggleContent(modifier, showAddBanks, showReorderButton, manageBanks, showEmptyState, onAddBanksClick, reorderClick, changed, defaults));
        }
    }

    /**
     * Shows one labeled button whose text depends on manageBanks and whose click goes to onClick;
     * manageBanks uses mask bits 1 to 3 and onClick bits 4 to 6.
     */
    public static final void addBanksButton(boolean manageBanks, Function0<Unit> onClick, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.Composer composerImpl = composer.startRestartGroup(1274467445);
        int dirty = (composerImpl.changed(manageBanks) ? 4 : 2) | changed | (composerImpl.changedInstance(onClick) ? 32 : 16);
        // 19 keeps bit 0 and the lower bits of both slots, and 18 means both slots read same with
        // no force bit.
        if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            String label;
            if (manageBanks) {
                // The two labels are in different replace groups, so switching manageBanks
                // replaces the group instead of reusing the slots of the previous label.
                composerImpl.startReplaceGroup(697540254);
                label = H0.p_2.f(R.string.PFM_Household_AddManageBanks_ButtonInfoText, composerImpl);
            } else {
                composerImpl.startReplaceGroup(697542798);
                label = H0.p_2.f(R.string.PFM_Household_AddBanks_ButtonInfoText, composerImpl);
            }
            composerImpl.endReplaceGroup();
            String testTag = String.valueOf(nb.features.mmf.R.id.compose_product_list_other_banks_button);
            // (dirty << 15) & 3670016 moves onClick's slot from bits 4 to 6 to bits 19 to 21, the
            // slot of labeledButton's seventh argument where onClick is passed; manageBanks's bits
            // move to 16 to 18 and are masked off.
            LabeledButtonKtKt.labeledButton(androidx.compose.ui.platform.TestTagKt.testTag(androidx.compose.ui.Modifier.Companion, testTag), label, AppColors.getButtonContent(), R.drawable.add, null, 0, onClick, composerImpl, (dirty << 15) & 3670016, 48);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionContent(manageBanks, onClick, changed));
        }
    }

    /**
     * Emits the reorder labeled button; onClick is its only parameter and uses mask bits 1 to 3.
     */
    public static final void reorderButton(Function0<Unit> onClick, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.Composer composerImpl = composer.startRestartGroup(283098937);
        int dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changed;
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            String label = H0.p_2.f(R.string.G_Household_Reorder_Mobile, composerImpl);
            String testTag = String.valueOf(nb.features.mmf.R.id.compose_product_list_edit_button);
            // dirty << 18 moves onClick's bits 1 to 3 to bits 19 to 21, the same seventh-argument
            // slot used in addBanksButton; bit 0 lands on bit 18 and is masked off.
            LabeledButtonKtKt.labeledButton(androidx.compose.ui.platform.TestTagKt.testTag(androidx.compose.ui.Modifier.Companion, testTag), label, AppColors.getButtonContent(), nb.features.mmf.R.drawable.reorder_icon, null, 0, onClick, composerImpl, 3670016 & (dirty << 18), 48);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives the caller's changed mask, not dirty, together with
            // onClick.
            scope.updateScope(new InsuranceSwitchLambda(changed, 2, onClick));
        }
    }
}
