package app.mellenix.ui

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import compose.theme.AppColors
import compose.theme.Dimens
import composehelpers.KeyHashUpdates
import composeruntime.ComposerApi
import composeruntime.NodeUpdater
import fonts.FontWeights
import images.Images
import lambdas.ComposableLambdaHolder
import layoutpolicies.Arrangements
import layoutpolicies.RowPolicies
import text.Texts
import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as MelleNixR
import nodechecks.ApplierChecks
import paint.BlendColorFilter
import painterres.PainterResources
import stringres.StringResources
import colors.ThemeColors
import uimodel.ModifierMaterializer
import uimodel.UiAlignments
import uimodel.UiModifier
import uinode.NodeContract

/**
 * Composables for the Click to Pay enrol notification.
 */
public object MelleNixComposables2 {
    /**
     * Notification banner with the Click to Pay icon and the enrol notification title.
     */
    @JvmField
    public val EnrolNotificationBlock: ComposableLambdaHolder =
        ComposableLambdaHolder(-1481168447, false, EnrolNotificationContent.Instance)

    /**
     * Row with the tinted Click to Pay icon followed by the notification title.
     */
    public class EnrolNotificationContent : Function2<ComposerApi, Int, Unit> {
        // When the low two bits equal 2 and the composer can skip, the banner from the previous
        // composition is kept.
        override fun invoke(composer: ComposerApi, changedInt: Int) {
            if ((changedInt and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val r = UiAlignments.Values.centerVertically
                val modifierCompanion = UiModifier.Base.instance
                val alignmentA = RowPolicies.rowPolicy(Arrangements.start, r, composer, 48)
                val keyHash = composer.currentCompoundKeyHash()
                val localMap = composer.currentLocalMap()
                val modifierC = ModifierMaterializer.materialize(composer, modifierCompanion)
                val nodeFactory = NodeContract.Setters.nodeFactory
                // An applier must exist before the row node is created or reused.
                if (composer.applier() == null) {
                    ApplierChecks.invalidApplier()
                }
                composer.startReusableNode()
                // A new row node is created on insertion; otherwise the existing node is reused
                // and only its properties are set.
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, alignmentA, NodeContract.Setters.setMeasurePolicy)
                NodeUpdater.set(composer, localMap, NodeContract.Setters.setLocalMap)
                val setKeyHash = NodeContract.Setters.setCompoundKeyHash
                // The key hash is written only on insertion or when it differs from the remembered
                // value.
                if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                    KeyHashUpdates.update(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdater.set(composer, modifierC, NodeContract.Setters.setModifier)
                val contentPadding = Dimens.contentPadding
                val bannerPadding = Dimens.bannerPadding
                val iconModifier = f_2.e(
                    e_2.h(modifierCompanion, contentPadding, bannerPadding, bannerPadding, bannerPadding),
                    Dimens.iconSpacing
                )
                val painter = PainterResources.painter(MelleNixR.drawable.ic_mellenix, composer, 0)
                val contentLight = AppColors.bannerContentLight
                val contentDark = AppColors.bannerContentDark
                // The icon tint and the title color come from the same light/dark pair, so the
                // icon and the text always match in either theme.
                val iconColor = ThemeColors.resolve(contentLight, contentDark, composer)
                Images.image(
                    painter, null, iconModifier, null, null, 0.0f,
                    BlendColorFilter(iconColor, 5), composer, 48, 56
                )
                val stringF = StringResources.string(R.string.Cards_MelleNix_Enrol_Notification_Title, composer)
                val modifierIh = e_2.i(modifierCompanion, 0.0f, 0.0f, contentPadding, 0.0f, 11)
                val fontWeight = FontWeights.titleWeight
                val fontSize = Dimens.bannerFontSize
                Texts.text(
                    stringF, modifierIh, ThemeColors.resolve(contentLight, contentDark, composer), fontSize, fontWeight,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    196608, 0, 131024
                )
                // This closes the row node; the icon and the title are its only children.
                composer.endNode()
            }
        }

        // The content captures no state, so one shared instance serves every use of
        // EnrolNotificationBlock.
        public companion object {
            @JvmField
            public val Instance: EnrolNotificationContent = EnrolNotificationContent()
        }
    }
}
