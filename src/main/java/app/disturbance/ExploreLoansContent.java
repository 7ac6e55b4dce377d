/*
 * Composable content with two secondary buttons, one to explore new home loans and one to explore
 * new loans, followed by a flat add-banks button with a link icon when $showAddBanks is true. Each
 * button is preceded by SerializationUtils.renderContent with a modifier built from a Dimens
 * value: the section top spacing before the first button and the button spacing before later ones.
 * Every click is routed directly to the matching stored callback.
 */
package app.disturbance;

import app.concurrent.SerializationUtils;
import app.ui.button.ButtonComposablesKt;
import app.ui.button.ButtonStyle;
import compose.theme.Dimens;
import faq.model.common.uitoolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExploreLoansContent implements Function2 {
    public final Function0<Unit> $onExploreHomeLoans;
    public final Function0<Unit> $onExploreLoans;
    public final boolean $showAddBanks;
    public final Function0<Unit> $onAddBanksClick;

    public ExploreLoansContent(Function0<Unit> onExploreHomeLoans, Function0<Unit> onExploreLoans, boolean showAddBanks, Function0<Unit> onAddBanksClick) {
        this.$onExploreHomeLoans = onExploreHomeLoans;
        this.$onExploreLoans = onExploreLoans;
        this.$showAddBanks = showAddBanks;
        this.$onAddBanksClick = onAddBanksClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // The body is skipped only when the low two bits of the mask are exactly 2 and the
        // composer permits it; otherwise all the buttons are emitted.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            float topSpacing = Dimens.getSectionTopSpacing();
            SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, topSpacing));
            Function0<Unit> exploreHomeLoans = this.$onExploreHomeLoans;
            // 384 marks bits 7 and 8, the third argument's slot holding ButtonStyle.Secondary; 243
            // covers bits 0, 1 and 4 to 7, exactly the positions given null, false, 0 or 0.0f
            // here.
            ButtonComposablesKt.Button(null, false, ButtonStyle.Secondary, H0.p_2.f(R.string.Finances_ExploreNewHomeLoans, composer), false, 0, false, 0.0f, exploreHomeLoans, composer, 384, 243);
            float buttonSpacing = Dimens.getButtonSpacing();
            SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, buttonSpacing));
            Function0<Unit> exploreLoans = this.$onExploreLoans;
            ButtonComposablesKt.Button(null, false, ButtonStyle.Secondary, H0.p_2.f(R.string.Finances_ExploreNewLoans, composer), false, 0, false, 0.0f, exploreLoans, composer, 384, 243);
            // The add-banks button reuses buttonSpacing, keeping the gap the same as the one
            // between the two explore buttons.
            if (this.$showAddBanks) {
                SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, buttonSpacing));
                int linkIcon = R.drawable.link;
                float linkIconSpacing = Dimens.getLinkIconSpacing();
                // 1573248 equals 384 plus bits 19 and 20, the seventh argument's slot, which holds
                // true; 19 keeps only bits 0, 1 and 4, so the icon, the flag and linkIconSpacing
                // are real values.
                ButtonComposablesKt.Button(null, false, ButtonStyle.Flat, H0.p_2.f(R.string.PFM_Household_AddBanks_ButtonInfoText, composer), false, linkIcon, true, linkIconSpacing, this.$onAddBanksClick, composer, 1573248, 19);
            }
        }
        return Unit.INSTANCE;
    }
}
