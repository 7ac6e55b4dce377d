/*
 * Draws one selectable card-type option as a horizontal row: a radio button, a column holding the
 * title and the description, a spacer and the card image at the end. invoke either skips when the
 * composer reports nothing to redo, or rebuilds the row. It emits two layout nodes by hand, the
 * row and then the column inside it. Each is opened with startReusableNode and closed with endNode
 * in reverse order. The eight fields are fixed at construction and read only inside invoke.
 * onSelected and cardType feed two remembered click lambdas, one for the whole row and one for the
 * radio button.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.mellenix.ui

import I1.c_2 as PainterResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import composeruntime.NodeUpdater
import uinode.NodeContract
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.TextUnit
import carddimens.CardImageDimens
import cards.CardType
import compose.theme.AppTypography
import compose.theme.Dimens
import images.Images
import layoutpolicies.ColumnPolicies
import layoutpolicies.RowPolicies
import layoutpolicies.ScopeModifiers
import materialcomponents.RadioButtons
import text.Texts
import nodechecks.ApplierChecks
import preconditions.PreconditionHelper
import radiostyle.RadioColorDefaults
import spacers.Spacers
import stringres.StringResources

/**
 * Content of one card type option: radio button, title with the type name,
 * the card label and the card image.
 */
public class CardTypeRadioRow : Function2<ComposerApi, Int, Unit> {
    /**
     * Callback handed into both remembered click lambdas; a change in it, as seen by
     * composer.changed, rebuilds them.
     */
    val onSelected: (CardType) -> Unit
    /**
     * Its ordinal is a remember key for both click lambdas, and its testTag names the radio
     * button.
     */
    val cardType: CardType
    /**
     * Colour passed into both colour arguments of RadioColorDefaults.colors; CardTypeOption
     * supplies the resolved accent colour here.
     */
    val containerColor: Long
    /**
     * Whether the radio button shows as checked; it is read directly and is not a remember key.
     */
    val selected: Boolean
    /**
     * Drawable resource id for the image at the end of the row.
     */
    val iconRes: Int
    /**
     * Leading part of the title; CardTypeOption passes the provider name here.
     */
    val label: String
    /**
     * String resource id resolved in invoke and appended to label; CardTypeOption passes the debit
     * or credit type string.
     */
    val titleRes: Int
    /**
     * Text of the second line; CardTypeOption passes the masked card number, or an empty string
     * when that number is null.
     */
    val description: String

    /**
     * Only stores its arguments; all drawing happens when the composition runs invoke, which
     * CardTypeOption arranges through rememberLambda.
     */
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
        // The body is skipped only when the low two bits equal 2 and the composer is skipping; any
        // other value, such as 0 or 3, rebuilds the row.
        if ((changedInt and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val vAlign = Alignment.CenterVertically
            val modifierCompanion = Modifier
            val fillMaxWidthModifier = f_2.d(modifierCompanion, 1.0f)
            // The interaction source is remembered once in its own group, so the clickable row
            // keeps the same instance across recompositions.
            composer.startReplaceGroup(1849434622)
            var obj: Any? = composer.rememberedValue()
            val empty = ComposerApi.Empty
            if (obj === empty) {
                obj = MutableInteractionSource()
                composer.updateRememberedValue(obj)
            }
            val mutableInteractionSource = obj as MutableInteractionSource
            composer.endReplaceGroup()
            // The row click lambda is rebuilt only when onSelected or the cardType ordinal
            // changes, or on first composition while the slot still holds Empty; otherwise the
            // stored lambda is reused, so clickable sees a stable callback.
            composer.startReplaceGroup(-1633490746)
            val select = onSelected
            val changedSelect = composer.changed(select)
            val cType = cardType
            val clickInvalid = changedSelect or composer.changed(cType.ordinal)
            var objM: Any? = composer.rememberedValue()
            if (clickInvalid || objM === empty) {
                objM = CardTypeClick(0, cType, select)
                composer.updateRememberedValue(objM)
            }
            val onClick = objM as Function0<Unit>
            composer.endReplaceGroup()
            // The whole full-width row is clickable; null is passed as the indication, so no press
            // feedback is drawn.
            val clickableModifier = fillMaxWidthModifier.clickable(
                mutableInteractionSource,
                null,
                onClick = onClick
            )
            // From here to the last endNode, the row node is emitted by hand. It is created on
            // first insertion and reused afterwards. Its measure policy, local map, key hash and
            // modifier are then set. Every child emitted before the final endNode belongs to this
            // row.
            val rowPolicy = RowPolicies.rowPolicy(Arrangement.Start, vAlign, composer, 48)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(clickableModifier)
            val nodeFactory = NodeContract.Setters.nodeFactory
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeContract.Setters.setMeasurePolicy
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = NodeContract.Setters.setLocalMap
            NodeUpdater.set(composer, localMap, setLocalMap)
            val setKeyHash = NodeContract.Setters.setCompoundKeyHash
            // The compound key hash is kept in a remembered slot and applied to the node only on
            // insertion or when it differs from the stored value, so an unchanged hash causes no
            // node update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            val setModifier = NodeContract.Setters.setModifier
            NodeUpdater.set(composer, rowModifier, setModifier)
            // The radio button's test tag is the card type's tag with "button" appended, which
            // keeps it distinct from the surface tag that CardTypeOption sets from
            // cardType.testTag alone.
            val modifierA = modifierCompanion.testTag(cType.testTag + "button")
            val topAlign = Alignment.Top
            // Aligns the radio button to the top of the row, overriding the row's centred vertical
            // alignment for this child.
            val align = ScopeModifiers.alignVertically(modifierA, topAlign)
            val mPaddings2 = Dimens.contentPadding
            val mPaddings = Dimens.innerPadding
            val modifierOy = e_2.i(
                align,
                mPaddings.value,
                mPaddings2.value,
                mPaddings2.value,
                0.0f,
                8
            )
            val containerColor2 = containerColor
            val radioColors = RadioColorDefaults.colors(
                containerColor2,
                containerColor2,
                composer,
                0,
                4
            )
            // This handler uses the same two keys as the row click, but it is a separate lambda:
            // CardTypeClick2 built with its arguments in a different order. It becomes the radio
            // button's own click handler.
            composer.startReplaceGroup(-1633490746)
            val radioInvalid = composer.changed(select) or composer.changed(cType.ordinal)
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
            // The column that follows holds the title, a spacer and the description, stacked from
            // the top and aligned to the start.
            val modifierG = e_2.g(
                modifierCompanion,
                0.0f,
                mPaddings.value,
                1
            )
            val columnPolicy = ColumnPolicies.columnPolicy(
                Arrangement.Top,
                Alignment.Start,
                composer,
                0
            )
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnOpt = composer.materialize(modifierG)
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
            }
            // Opens the column node as a child of the row; it is set up the same way as the row
            // and closed by the first endNode below.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, columnLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, columnOpt, setModifier)
            val titleStyle = AppTypography.titleStyle
            // The title is label, a space, then the resolved titleRes string. With a provider name
            // P and the debit type string D, it reads "P D".
            val typeText = StringResources.string(titleRes, composer)
            Texts.text(
                label + " " + typeText,
                null,
                0L,
                TextUnit.Unspecified,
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
            val weight = 1.0
            // The weight checked here is the constant 1.0, which is greater than zero, so the
            // check passes and the spacer below gets weight 1 with fill set.
            if (!(weight > 0.0)) {
                PreconditionHelper.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // Inside the column, this spacer sits between the title and the description.
            Spacers.spacer(
                composer,
                ScopeModifiers.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            )
            val bodyStyle = AppTypography.bodyStyle
            Texts.text(
                description,
                null,
                0L,
                TextUnit.Unspecified,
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
            // Closes the column node; the spacer and image below are children of the row again.
            composer.endNode()
            if (!(weight > 0.0)) {
                PreconditionHelper.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // This second spacer is a row child, placed between the text column and the image.
            Spacers.spacer(
                composer,
                ScopeModifiers.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            )
            // The painter is loaded from iconRes, which is the card thumbnail when this row comes
            // from CardTypeSelector.
            val painter = PainterResources.a(iconRes, composer, 0)
            val centerEnd = Alignment.CenterEnd
            val fit = ContentScale.Fit
            // The image is aligned to the centre end of its bounds and scaled with Fit, so the
            // whole drawable stays visible within those bounds.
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
            // Closes the row node opened before the radio button.
            composer.endNode()
        }
    }
}
