package app.mellenix.ui

import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.platform.d_2
import carddimens.CardImageDimens
import cards.CardType
import compose.theme.AppTypography
import compose.theme.Dimens
import composehelpers.KeyHashUpdates
import composeruntime.ComposerApi
import composeruntime.NodeUpdater
import images.Images
import interaction.DefaultInteractionSource
import interaction.InteractionSourceContract
import layoutpolicies.Arrangements
import layoutpolicies.ColumnPolicies
import layoutpolicies.RowPolicies
import materialcomponents.RadioButtons
import text.Texts
import nodechecks.ApplierChecks
import painterres.PainterResources
import preconditions.PreconditionHelper
import radiostyle.RadioColorDefaults
import spacers.Spacers
import stringres.StringResources
import uicore.ContentScales
import uimodel.ModifierMaterializer
import uimodel.UiAlignments
import uimodel.UiModifier
import uinode.NodeContract

/**
 * Content of one card type option: radio button, title with the type name,
 * the card label and the card image.
 */
public class CardTypeRadioRow : Function2<ComposerApi, Int, Unit> {
    val onSelected: (CardType) -> Unit
    val cardType: CardType
    val containerColor: Long
    val selected: Boolean
    val iconRes: Int
    val label: String
    val titleRes: Int
    val description: String

    constructor(
        onSelected: (CardType) -> Unit,
        cardType: CardType,
        containerColor: Long,
        selected: Boolean,
        iconRes: Int,
        label: String,
        titleRes: Int,
        description: String
    ) {
        this.onSelected = onSelected
        this.cardType = cardType
        this.containerColor = containerColor
        this.selected = selected
        this.iconRes = iconRes
        this.label = label
        this.titleRes = titleRes
        this.description = description
    }

    override fun invoke(composer: ComposerApi, changedInt: Int) {
        // The low two bits equal to 2 mean the caller reported no change. When the composer can
        // also skip, the previous output is kept and none of the body runs.
        if ((changedInt and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val vAlign = UiAlignments.Values.centerVertically
            val modifierCompanion = UiModifier.Base.instance
            val fillMaxWidthModifier = f_2.d(modifierCompanion, 1.0f)
            // The interaction source is remembered in its own group, so press state survives
            // recomposition. It is created only while the slot still holds the empty sentinel,
            // which is the case on first composition.
            composer.startReplaceGroup(1849434622)
            var obj: Any? = composer.rememberedValue()
            val empty = ComposerApi.Defaults.empty
            if (obj === empty) {
                obj = DefaultInteractionSource()
                composer.updateRememberedValue(obj)
            }
            val mutableInteractionSource = obj as InteractionSourceContract
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1633490746)
            val select = onSelected
            val changedSelect = composer.changedObject(select)
            val cType = cardType
            // The row click lambda is rebuilt when the callback instance or the card type ordinal
            // changed. Otherwise the remembered lambda is reused, so the clickable modifier keeps
            // receiving the same onClick.
            val clickInvalid = changedSelect or composer.changedInt(cType.ordinal)
            var objM: Any? = composer.rememberedValue()
            if (clickInvalid || objM === empty) {
                objM = CardTypeClick(0, cType, select)
                composer.updateRememberedValue(objM)
            }
            val onClick = objM as Function0<Unit>
            composer.endReplaceGroup()
            val clickableModifier = b_2.b(
                fillMaxWidthModifier,
                mutableInteractionSource,
                null,
                false,
                null,
                onClick,
                28
            )
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.start, vAlign, composer, 48)
            val keyHash = composer.currentCompoundKeyHash()
            val localMap = composer.currentLocalMap()
            val rowModifier = ModifierMaterializer.materialize(composer, clickableModifier)
            val nodeFactory = NodeContract.Setters.nodeFactory
            // An applier must be present before a node is created or reused; invalidApplier is
            // called when there is none.
            if (composer.applier() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            // On insertion a new layout node is created. On recomposition the node already at this
            // position is reused and only its properties are set again.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeContract.Setters.setMeasurePolicy
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = NodeContract.Setters.setLocalMap
            NodeUpdater.set(composer, localMap, setLocalMap)
            val setKeyHash = NodeContract.Setters.setCompoundKeyHash
            // The compound key hash is written only on insertion or when the remembered hash
            // differs. This avoids setting the same value on every pass.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                KeyHashUpdates.update(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = NodeContract.Setters.setModifier
            NodeUpdater.set(composer, rowModifier, setModifier)
            // The radio test tag is the card type tag with "button" appended, so a tag "X" becomes
            // "Xbutton".
            val modifierA = d_2.a(modifierCompanion, cType.testTag + "button")
            val topAlign = UiAlignments.Values.top
            val align = modifierA.andThen(VerticalAlignElement(topAlign))
            val mPaddings2 = Dimens.contentPadding
            val mPaddings = Dimens.innerPadding
            val modifierOy = e_2.i(
                align,
                mPaddings,
                mPaddings2,
                mPaddings2,
                0.0f,
                8
            )
            val containerColor2 = containerColor
            // The same containerColor is passed for both color arguments.
            val radioColors = RadioColorDefaults.colors(
                containerColor2,
                containerColor2,
                composer,
                0,
                4
            )
            composer.startReplaceGroup(-1633490746)
            // This uses the same invalidation rule as the row click. The radio lambda lives in its
            // own replace group, so the two remembered lambdas never share a slot.
            val radioInvalid = composer.changedObject(select) or composer.changedInt(cType.ordinal)
            var xpL: Any? = composer.rememberedValue()
            if (radioInvalid || xpL === empty) {
                xpL = CardTypeClick2(0, select, cType)
                composer.updateRememberedValue(xpL)
            }
            val onRadioClick = xpL as Function0<Unit>
            composer.endReplaceGroup()
            RadioButtons.radioButton(
                selected,
                onRadioClick,
                modifierOy,
                false,
                radioColors,
                composer,
                0
            )
            val modifierG = e_2.g(
                modifierCompanion,
                0.0f,
                mPaddings,
                1
            )
            val columnPolicy = ColumnPolicies.columnPolicy(
                Arrangements.top,
                UiAlignments.Values.start,
                composer,
                0
            )
            val columnKeyHash = composer.currentCompoundKeyHash()
            val columnLocalMap = composer.currentLocalMap()
            val columnOpt = ModifierMaterializer.materialize(composer, modifierG)
            if (composer.applier() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, columnLocalMap, setLocalMap)
            if (composer.isInserting() || composer.rememberedValue() != columnKeyHash) {
                KeyHashUpdates.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, columnOpt, setModifier)
            val titleStyle = AppTypography.titleStyle
            val typeText = StringResources.string(titleRes, composer)
            // The title is label, one space, then the resolved string for titleRes. Label is
            // filled with the provider name by CardTypeOption.
            Texts.text(
                label + " " + typeText,
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                0,
                0,
                65534
            )
            // The weight must be greater than zero. Because it is the constant 1.0, this check
            // never throws.
            val weight = 1.0
            if (!(weight > 0.0)) {
                PreconditionHelper.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // Inside the column, the weighted spacer takes the leftover height between the title
            // and the description.
            Spacers.spacer(
                composer,
                LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            )
            val bodyStyle = AppTypography.bodyStyle
            Texts.text(
                description,
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                bodyStyle,
                composer,
                0,
                0,
                65534
            )
            // This closes the column node. The spacer and image that follow are children of the
            // row.
            composer.endNode()
            if (!(weight > 0.0)) {
                PreconditionHelper.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // Inside the row, the weighted spacer takes the leftover width, which pushes the card
            // image to the end edge.
            Spacers.spacer(
                composer,
                LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            )
            val painter = PainterResources.painter(iconRes, composer, 0)
            val centerEnd = UiAlignments.Values.centerEnd
            val fit = ContentScales.Presets.fit
            Images.image(
                painter,
                null,
                e_2.f(
                    f_2.e(
                        f_2.n(
                            modifierCompanion,
                            CardImageDimens.imageWidth
                        ), CardImageDimens.imageHeight
                    ), Dimens.iconSpacing, mPaddings2
                ),
                centerEnd,
                fit,
                0.0f,
                null,
                composer,
                27696,
                96
            )
            // This closes the row node opened by startReusableNode above.
            composer.endNode()
        }
    }
}
