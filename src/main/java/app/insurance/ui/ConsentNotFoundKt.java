/*
 * Renders the consent-not-found message inside a Compose restart group. The message is an icon
 * layout with horizontal padding, a failure icon, and title and info strings. When i is 0 and the
 * composer is skipping, nothing is emitted and the group is skipped to its end; otherwise the
 * layout is drawn. A restart scope is then registered that calls a ServiceDefinitions built from
 * the same i.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import app.bootstrap.ServiceDefinitions;
import app.ui.button.ButtonLayouts;
import nb.features.insurance.R;
import app.compose.text.ComposeStrings;
import compose.theme.Dimens;

public final class ConsentNotFoundKt {
    public static final void ConsentNotFound(int i, Composer composer) {
        Composer startRestartGroup = composer.startRestartGroup(1277473139);
        if (i != 0 || !startRestartGroup.getSkipping()) {
            ButtonLayouts.IconButton(androidx.compose.foundation.layout.e_2.i(androidx.compose.ui.Modifier.Companion, Dimens.getPadding(), 0.0F, Dimens.getPadding(), 0.0F, 10), R.drawable.authentification_fail, compose.util.ComposeUtils.boxedDp(Dimens.getIconSize()), 0L, null, 0L, ComposeStrings.stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFound, startRestartGroup), ComposeStrings.stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFoundInfo, startRestartGroup), null, false, null, 0L, 0L, startRestartGroup, 0, 0, 63992);
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is no scope to restart, so the restart lambda is
        // registered only when one exists.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            ServiceDefinitions restart = new ServiceDefinitions(i);
            endRestartGroup.updateScope((c, changed) -> {
                restart.invoke(c, changed);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
