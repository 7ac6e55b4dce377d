package app.fixedterm;

import app.accounts.settings.BulletTextKt;
import app.ui.button.AlertComponentsKt;

import androidx.compose.runtime.Composer;
import compose.ComposerImpl;
import compose.ScopeUpdateScope;
import compose.theme.AppColors;

import com.cydalia.ncc.R;

import kotlin.collections.CollectionsKt;


import androidx.compose.ui.text.AnnotatedString;
import strings.StringResources;

public final class AccountsCloseKt {
    /**
     * Info box with two bullet points. Each point is formatted with the same BufferSpar string.
     */
    public static final void CloseInfoBox(int changed, Composer composer) {
        ComposerImpl composer2 = composer.startRestartGroup(1497008399);
        // Skipped only when changed is 0 and the composer allows skipping.
        if((changed != 0) || !composer2.getSkipping()) {
            final long infoColor = AppColors.getInfoColor(composer2);
            final int ncc_status_info = R.drawable.ncc_status_info;
            // This group must be closed by the matching end below on every pass.
            composer2.startReplaceableGroup(-805299008);
            final AnnotatedString bulletTextList = BulletTextKt.bulletTextList(CollectionsKt.listOf(new String[] {StringResources.getFormattedString(faq.model.common.uitoolkit.R.string.Accounts_FTD_Close_InfoBox_Description1, new Object[] {StringResources.getString(faq.model.common.uitoolkit.R.string.Accounts_FTD_Close_Description_BufferSpar, composer2)}, composer2), StringResources.getFormattedString(faq.model.common.uitoolkit.R.string.Accounts_FTD_Close_InfoBox_Description2, new Object[] {StringResources.getString(faq.model.common.uitoolkit.R.string.Accounts_FTD_Close_Description_BufferSpar, composer2)}, composer2)}), composer2);
            composer2.end(false);
            AlertComponentsKt.animatedAlert(null, 0, bulletTextList, null, null, infoColor, ncc_status_info, false, false, true, null, null, null, null, null, composer2, 805306800, 6, 129329);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if(endRestartGroup != null) {
            // Lets the box be recomposed later through a ServiceFactory that keeps the same
            // changed value.
            endRestartGroup.updateScope = new ServiceFactory(changed);
        }
    }
}
