package app.insurance.ui;

import Q0.J0_2;

import app.bootstrap.ServiceDefinitions;
import app.ui.button.ButtonLayouts;
import nb.features.insurance.R;
import resources.StringResources;
import compose.theme.Dimens;

public final class ConsentNotFoundKt {
    /**
     * Draws the consent-not-found icon button. i is only passed on, into the ServiceDefinitions
     * stored after the group.
     */
    public static final void ConsentNotFound(int i, Q0.i_2 composer) {
        Q0.j_2 startRestartGroup = composer.g(1277473139);
        // Content is built unless i is zero and h() returns true; in that case only E() runs.
        if (i != 0 || !startRestartGroup.h()) {
            ButtonLayouts.IconButton(androidx.compose.foundation.layout.e_2.i(d1.i_2.a_2.a, Dimens.padding, 0.0F, Dimens.padding, 0.0F, 10), R.drawable.authentification_fail, new Z1.f_2(Dimens.iconSize), 0L, null, 0L, StringResources.stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFound, startRestartGroup), StringResources.stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFoundInfo, startRestartGroup), null, false, null, 0L, 0L, startRestartGroup, 0, 0, 63992);
        } else {
            startRestartGroup.E();
        }
        J0_2 endRestartGroup = startRestartGroup.V();
        // Nothing is stored when V() returns null.
        if (endRestartGroup != null) {
            endRestartGroup.d = new ServiceDefinitions(i);
        }
    }
}
