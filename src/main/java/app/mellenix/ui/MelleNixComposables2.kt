/*
 * Provides the enrol notification banner as one shared composable lambda wrapping the single
 * EnrolNotificationContent instance held by its companion. When run, the content emits a row node
 * by hand. It places the drawable, tinted with a resolved banner colour, then a bold title string
 * in a colour resolved from the same pair, and closes the row. Nothing is kept between runs beyond
 * what the composer stores for the node and its key hash.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.mellenix.ui

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import compose.theme.AppColors
import compose.theme.Dimens
import I1.c_2 as PainterResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import composeruntime.NodeUpdater
import uinode.NodeContract
import androidx.compose.ui.text.font.FontWeight
import images.Images
import layoutpolicies.RowPolicies
import text.Texts
import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as MelleNixR
import nodechecks.ApplierChecks
import stringres.StringResources
import colors.ThemeColors
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composables for the Click to Pay enrol notification.
 */
public object MelleNixComposables2 {
    /**
     * Notification banner with the Click to Pay icon and the enrol notification title.
     */
    @JvmField
    public val EnrolNotificationBlock: ComposableLambda =
        composableLambdaInstance(-1481168447, false, EnrolNotificationContent.Instance)

    /**
     * Row with the tinted Click to Pay icon followed by the notification title.
     */
    public class EnrolNotificationContent : Function2<ComposerApi, Int, Unit> {
        // Nothing is redrawn when the low two bits of changedInt equal 2 and the composer is
        // skipping; otherwise the row is rebuilt in full.
        override fun invoke(composer: ComposerApi, changedInt: Int) {
            if ((changedInt and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val r = Alignment.CenterVertically
                val modifierCompanion = Modifier
                // The row starts its children at the leading edge and centres them vertically.
                val alignmentA = RowPolicies.rowPolicy(Arrangement.Start, r, composer, 48)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifierC = composer.materialize(modifierCompanion)
                val nodeFactory = NodeContract.Setters.nodeFactory
                if (composer.applier == null) {
                    ApplierChecks.invalidApplier()
                }
                // Node set-up follows the same order as in CardTypeRadioRow. The node is created
                // on insertion or reused, then its measure policy, local map, key hash and
                // modifier are set.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, alignmentA, NodeContract.Setters.setMeasurePolicy)
                NodeUpdater.set(composer, localMap, NodeContract.Setters.setLocalMap)
                val setKeyHash = NodeContract.Setters.setCompoundKeyHash
                // The key hash setter runs only on insertion or when the remembered hash differs,
                // so a recomposition with an unchanged hash leaves the node untouched.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                NodeUpdater.set(composer, modifierC, NodeContract.Setters.setModifier)
                val contentPadding = Dimens.contentPadding
                val bannerPadding = Dimens.bannerPadding
                val iconModifier = f_2.e(
                    e_2.h(modifierCompanion, contentPadding, bannerPadding, bannerPadding, bannerPadding),
                    Dimens.iconSpacing
                )
                val painter = PainterResources.a(MelleNixR.drawable.ic_mellenix, composer, 0)
                val contentLight = AppColors.bannerContentLight
                val contentDark = AppColors.bannerContentDark
                // The icon tint is resolved from the banner content pair; the text below resolves
                // from the same pair, so the two match.
                val iconColor = ThemeColors.resolve(contentLight.value.toLong(), contentDark.value.toLong(), composer)
                // SrcIn draws the tint only where the drawable has pixels, so the icon keeps its
                // shape but takes the resolved colour.
                Images.image(
                    painter, null, iconModifier, null, null, 0.0f,
                    BlendModeColorFilter(Color(iconColor.toULong()), BlendMode.SrcIn), composer, 48, 56
                )
                val stringF = StringResources.string(R.string.Cards_MelleNix_Enrol_Notification_Title, composer)
                // Only contentPadding is passed as a non-zero value for the text modifier; the
                // other three values are zero.
                val modifierIh = e_2.i(modifierCompanion, 0.0f, 0.0f, contentPadding.value, 0.0f, 11)
                val fontWeight = FontWeight.Bold
                val fontSize = Dimens.bannerFontSize
                // The text is bold, sized by bannerFontSize, and uses the same colour pair as the
                // icon.
                Texts.text(
                    stringF, modifierIh, ThemeColors.resolve(contentLight.value.toLong(), contentDark.value.toLong(), composer), fontSize, fontWeight,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    196608, 0, 131024
                )
                // Closes the row node; the icon and the text are its only children.
                composer.endNode()
            }
        }

        public companion object {
            /**
             * Created once and reused by EnrolNotificationBlock, so every use shares the same
             * content object.
             */
            @JvmField
            public val Instance: EnrolNotificationContent = EnrolNotificationContent()
        }
    }
}
