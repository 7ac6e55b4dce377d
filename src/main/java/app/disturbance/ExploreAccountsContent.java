/*
 * Composable content that lays out two secondary buttons, one to explore new accounts and one to
 * explore new cards, and, when $showAddBanks is true, a flat add-banks button with a link icon.
 * Before each button comes a SerializationUtils.renderContent call with a modifier built from a
 * Dimens spacing value: the section top spacing before the first button and the button spacing
 * before the others. Clicks go straight to the stored Function0 callbacks.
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

public final class ExploreAccountsContent implements Function2 {
    public final Function0<Unit> $onExploreAccounts;
    public final Function0<Unit> $onExploreCards;
    public final boolean $showAddBanks;
    public final Function0<Unit> $onAddBanksClick;

    public ExploreAccountsContent(Function0<Unit> onExploreAccounts, Function0<Unit> onExploreCards, boolean showAddBanks, Function0<Unit> onAddBanksClick) {
        this.$onExploreAccounts = onExploreAccounts;
        this.$onExploreCards = onExploreCards;
        this.$showAddBanks = showAddBanks;
        this.$onAddBanksClick = onAddBanksClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // If the mask's low two bits equal 2 and the composer allows skipping, nothing is emitted
        // again; otherwise every button is emitted again.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            float topSpacing = Dimens.getSectionTopSpacing();
            SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, topSpacing));
            Function0<Unit> exploreAccounts = this.$onExploreAccounts;
            // 384 sets bits 7 and 8, the slot of the third argument, ButtonStyle.Secondary; 243
            // has bits 0, 1 and 4 to 7 set, which are the positions filled here with null, false,
            // 0 or 0.0f.
            ButtonComposablesKt.Button(null, false, ButtonStyle.Secondary, H0.p_2.f(R.string.Finances_ExploreNewAccounts, composer), false, 0, false, 0.0f, exploreAccounts, composer, 384, 243);
            float buttonSpacing = Dimens.getButtonSpacing();
            SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, buttonSpacing));
            Function0<Unit> exploreCards = this.$onExploreCards;
            ButtonComposablesKt.Button(null, false, ButtonStyle.Secondary, H0.p_2.f(R.string.Finances_ExploreNewCards, composer), false, 0, false, 0.0f, exploreCards, composer, 384, 243);
            // The spacing before the add-banks button reuses buttonSpacing, so all gaps between
            // buttons are equal.
            if (this.$showAddBanks) {
                SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(modifierCompanion, buttonSpacing));
                int linkIcon = R.drawable.link;
                float linkIconSpacing = Dimens.getLinkIconSpacing();
                // 1573248 is 384 plus bits 19 and 20, the slot of the seventh argument, true; with
                // 19 (bits 0, 1 and 4) only the first, second and fifth positions keep
                // placeholders, so the link icon and its spacing are supplied.
                ButtonComposablesKt.Button(null, false, ButtonStyle.Flat, H0.p_2.f(R.string.PFM_Household_AddBanks_ButtonInfoText, composer), false, linkIcon, true, linkIconSpacing, this.$onAddBanksClick, composer, 1573248, 19);
            }
        }
        return Unit.INSTANCE;
    }
}
