/*
 * Shows an InfoBanner with the general error string and a raw error resource, padded at the top by
 * Dimens.topSpacing. The banner is drawn when i is nonzero or h() on the started group returns
 * false; otherwise E() is called. A ModuleDefinitions built from i and 3 is then stored on the
 * ended group, if there is one.
 */
package app.insurance.ui;

import Q0.J0_2;

import app.ui.button.InfoBanner;
import com.cydalia.ncc.R;
import app.common.features.ModuleDefinitions;
import app.compose.text.ComposeStrings;
import compose.theme.Dimens;

public final class ErrorScreenKt {
    public static final void ErrorScreen(int i, Q0.i_2 composer) {
        Q0.j_2 startRestartGroup = composer.g(-344042187);
        if (i != 0 || !startRestartGroup.h()) {
            InfoBanner.ContentWithDefaults(androidx.compose.foundation.layout.e_2.i(d1.i_2.a_2.a, 0.0F, Dimens.topSpacing, 0.0F, 0.0F, 13), R.raw.ncc_error, 0, null, ComposeStrings.stringResource(faq.model.common.uitoolkit.R.string.error_general, startRestartGroup), null, null, startRestartGroup, 0, 108);
        } else {
            startRestartGroup.E();
        }
        J0_2 endRestartGroup = startRestartGroup.V();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ModuleDefinitions(i, 3);
        }
    }
}
