/*
 * Builds the card type choice: a centred title followed by two bordered options, credit then
 * debit, separated by spacers. SelectCardType reads the masked numbers and thumbnail from cardInfo
 * and derives each option's selected state from selectedCardType. It also hands each option a
 * remembered selection callback. CardTypeOption draws a clipped, bordered surface whose colours
 * depend on selected, and fills it with a CardTypeRadioRow. Both functions collect per-argument
 * change bits, skip when every slot reads as unchanged, and register an update scope built from
 * the same arguments.
 */
package app.mellenix.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import app.enrolment3.CardInfoParcel
import cards.CardType
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import androidx.compose.runtime.Composer as ComposerApi
import composable.ComposableLambdas
import materialcomponents.Surfaces
import text.Texts
import faq.model.common.uitoolkit.R
import scopes.SelectCardTypeUpdateScope
import spacers.Spacers
import stringres.StringResources
import colors.ThemeColors

public object CardTypeSelector {

    /**
     * Emits no layout node of its own, so the title, spacers and both options go into whatever
     * layout the caller provides. An option whose masked number is null shows an empty
     * description.
     */
    @JvmStatic
    fun SelectCardType(
        providerName: String,
        cardInfo: CardInfoParcel,
        selectedCardType: CardType,
        setComboCardTypeSelected: (CardType) -> Unit,
        composer: ComposerApi,
        changed: Int
    ) {
        val composerStartRestartGroup = composer.startRestartGroup(1640220658)
        // Each argument contributes one of two bit values, the first meaning the composer saw a
        // change: 4 or 2 for providerName, 32 or 16 for cardInfo, 256 or 128 for the
        // selectedCardType ordinal, and 2048 or 1024 for the callback instance. With changed 0 and
        // nothing changed, i3 is 2 | 16 | 128 | 1024 = 1170.
        val i3 = changed or
            (if (composerStartRestartGroup.changed(providerName)) 4 else 2) or
            (if (composerStartRestartGroup.changed(cardInfo)) 32 else 16) or
            (if (composerStartRestartGroup.changed(selectedCardType.ordinal)) 256 else 128) or
            (if (composerStartRestartGroup.changedInstance(setComboCardTypeSelected)) 2048 else 1024)
        // 0x493 keeps one bit per slot. With nothing changed, 1170 & 0x493 is 1170 and the body is
        // skipped. If only providerName changed, i3 is 1172, which masks to 1168, so the body
        // runs.
        if ((i3 and 0x493) == 1170 && composerStartRestartGroup.skipping) {
            composerStartRestartGroup.skipToGroupEnd()
        } else {
            val titleStyle = AppTypography.titleStyle
            Texts.text(
                StringResources.string(R.string.Cards_MelleNix_Enrol_Select_Card_Type_Title, composerStartRestartGroup),
                null, 0L, TextUnit.Unspecified, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, titleStyle,
                composerStartRestartGroup, 0, 0, 65022
            )
            val modifierCompanion = Modifier
            val optionGap = Dimens.optionGap
            Spacers.spacer(composerStartRestartGroup, f_2.e(modifierCompanion, optionGap))
            val credit = CardType.CREDIT
            // Both options use the same thumbRes for their image.
            val iconRes = cardInfo.thumbRes
            val creditLabel = cardInfo.maskedCreditCardNumber
            val creditSelected = selectedCardType == credit
            val creditText = creditLabel ?: ""
            composerStartRestartGroup.startReplaceGroup(-1633490746)
            // callbackBits equals 2048 only when the callback instance changed, and providerBits
            // equals 4 only when providerName changed. Either case rebuilds the credit callback,
            // as does an Empty slot on first composition.
            val callbackBits = i3 and 0x1c00
            val providerBits = i3 and 0xe
            val creditInvalid = (callbackBits == 2048) or (providerBits == 4)
            var creditSelect: Any? = composerStartRestartGroup.rememberedValue()
            val empty = ComposerApi.Empty
            if (creditInvalid || creditSelect === empty) {
                creditSelect = ProviderCardTypeSelect(providerName, setComboCardTypeSelected)
                composerStartRestartGroup.updateRememberedValue(creditSelect)
            }
            val onCreditSelected = creditSelect as (CardType) -> Unit
            composerStartRestartGroup.endReplaceGroup()
            // Shifts the providerName bits six places, from the 0x0e slot into 0x380, which is
            // where CardTypeOption reads providerName. It also sets 0x30 in the cardType slot.
            // Example: a changed providerName gives 4, shifted to 256, so optionChanged is 256 |
            // 48 = 304.
            val optionChanged = ((i3 shl 6) and 0x380) or 0x30
            // The credit option gets a null modifier and the same optionChanged value as the debit
            // option.
            CardTypeOption(
                iconRes, credit, providerName, creditText, creditSelected, onCreditSelected, null,
                composerStartRestartGroup, optionChanged
            )
            Spacers.spacer(composerStartRestartGroup, f_2.e(modifierCompanion, optionGap))
            val debit = CardType.DEBIT
            val debitLabel = cardInfo.maskedDebitCardNumber
            val debitText = debitLabel ?: ""
            val debitSelected = selectedCardType == debit
            composerStartRestartGroup.startReplaceGroup(-1633490746)
            // Uses the same keys as the credit callback, but is kept in its own replace group and
            // built as CardTypeSelect, so each option remembers its own lambda.
            val debitInvalid = (callbackBits == 2048) or (providerBits == 4)
            var debitSelect: Any? = composerStartRestartGroup.rememberedValue()
            if (debitInvalid || debitSelect === empty) {
                debitSelect = CardTypeSelect(0, setComboCardTypeSelected, providerName)
                composerStartRestartGroup.updateRememberedValue(debitSelect)
            }
            val onDebitSelected = debitSelect as (CardType) -> Unit
            composerStartRestartGroup.endReplaceGroup()
            CardTypeOption(
                cardInfo.thumbRes, debit, providerName, debitText, debitSelected, onDebitSelected, null,
                composerStartRestartGroup, optionChanged
            )
        }
        // endRestartGroup returns a scope when this call can be recomposed by itself. The
        // registered SelectCardTypeUpdateScope holds the four arguments and the caller's original
        // changed value, not i3.
        val scopeUpdateScope = composerStartRestartGroup.endRestartGroup()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(SelectCardTypeUpdateScope(
                providerName, cardInfo, selectedCardType, setComboCardTypeSelected, changed
            ))
        }
    }

    /**
     * Draws one option surface whose border and background colours switch with selected. Its
     * content is a CardTypeRadioRow that receives providerName as its label and label as its
     * description.
     */
    @JvmStatic
    fun CardTypeOption(
        iconRes: Int,
        cardType: CardType,
        providerName: String,
        label: String,
        selected: Boolean,
        onSelected: (CardType) -> Unit,
        modifier: Modifier?,
        composer: ComposerApi,
        changed: Int
    ) {
        val composerStartRestartGroup = composer.startRestartGroup(1819321718)
        var i3: Int
        // A slot is asked of the composer only when the caller left it at zero; a nonzero slot is
        // taken as given. With changed 304, the iconRes, label, selected and callback slots are
        // checked here, but cardType and providerName are not.
        if ((changed and 6) == 0) {
            i3 = (if (composerStartRestartGroup.changed(iconRes)) 4 else 2) or changed
        } else {
            i3 = changed
        }
        if ((changed and 0x30) == 0) {
            i3 = i3 or (if (composerStartRestartGroup.changed(cardType.ordinal)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            i3 = i3 or (if (composerStartRestartGroup.changed(providerName)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            i3 = i3 or (if (composerStartRestartGroup.changed(label)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            i3 = i3 or (if (composerStartRestartGroup.changed(selected)) 16384 else 8192)
        }
        val withCallback = if ((0x30000 and changed) == 0) {
            i3 or (if (composerStartRestartGroup.changedInstance(onSelected)) 131072 else 65536)
        } else {
            i3
        }
        val usedModifier: Modifier?
        if (((withCallback or 0x180000) and 0x92493) == 599186 && composerStartRestartGroup.skipping) {
            composerStartRestartGroup.skipToGroupEnd()
            // When the body is skipped, the modifier passed in goes to the update scope. After a
            // full run, the scope receives the Modifier companion whatever was passed.
            usedModifier = modifier
        } else {
            val modifierCompanion = Modifier
            // Any card type other than DEBIT gets the credit type string.
            val typeRes = if (cardType == CardType.DEBIT) {
                R.string.Cards_MelleNix_Type_Debit
            } else {
                R.string.Cards_MelleNix_Type_Credit
            }
            val accentLight = AppColors.accentLight
            val accentDark = AppColors.accentDark
            // The radio colour always comes from the accent pair, whatever the value of selected.
            val radioColor = ThemeColors.resolve(accentLight.value.toLong(), accentDark.value.toLong(), composerStartRestartGroup)
            val taggedModifier = modifierCompanion.testTag(cardType.testTag)
            val cornerRadius = Dimens.cornerRadius
            // Clip and border use the same corner radius, so the border follows the clipped
            // outline.
            val clippedModifier = taggedModifier.clip(RoundedCornerShape(cornerRadius))
            val borderWidth = Dimens.borderWidth
            val borderShape = RoundedCornerShape(cornerRadius)
            val borderColor: Long
            // Each branch resolves its colour inside its own replace group with a distinct key, so
            // toggling selected swaps groups instead of reusing the other branch's slots.
            if (selected) {
                composerStartRestartGroup.startReplaceGroup(1221909169)
                borderColor = ThemeColors.resolve(accentLight.value.toLong(), accentDark.value.toLong(), composerStartRestartGroup)
                composerStartRestartGroup.endReplaceGroup()
            } else {
                composerStartRestartGroup.startReplaceGroup(1222100563)
                borderColor = ThemeColors.resolve(AppColors.neutralLight.value.toLong(), AppColors.surfaceDark.value.toLong(), composerStartRestartGroup)
                composerStartRestartGroup.endReplaceGroup()
            }
            // The resolved Long is turned into a Color through toULong and wrapped in a solid
            // brush for the border.
            val borderBrush = SolidColor(Color(borderColor.toULong()))
            val modifierA = clippedModifier.border(borderWidth, borderBrush, borderShape)
            val backgroundColor: Long
            // Selected options use the highlight pair for the background; unselected ones use the
            // neutral pair.
            if (selected) {
                composerStartRestartGroup.startReplaceGroup(1222329467)
                backgroundColor = ThemeColors.resolve(AppColors.highlightLight.value.toLong(), AppColors.surfaceDark.value.toLong(), composerStartRestartGroup)
                composerStartRestartGroup.endReplaceGroup()
            } else {
                composerStartRestartGroup.startReplaceGroup(1222479352)
                backgroundColor = ThemeColors.resolve(AppColors.neutralLight.value.toLong(), AppColors.neutralDark.value.toLong(), composerStartRestartGroup)
                composerStartRestartGroup.endReplaceGroup()
            }
            // The surface takes the styled modifier and background colour; its content is the
            // remembered CardTypeRadioRow built from this call's arguments.
            Surfaces.surface(
                modifierA, null, backgroundColor, 0L, 0.0f,
                ComposableLambdas.rememberLambda(
                    1052110002,
                    CardTypeRadioRow(onSelected, cardType, radioColor, selected, iconRes, providerName, typeRes, label),
                    composerStartRestartGroup
                ),
                composerStartRestartGroup, 1572864, 58
            )
            usedModifier = modifierCompanion
        }
        // Registers a CardTypeOptionUpdateScope with the arguments, usedModifier and the caller's
        // original changed value.
        val scopeUpdateScope = composerStartRestartGroup.endRestartGroup()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(CardTypeOptionUpdateScope(
                iconRes, cardType, providerName, label, selected, onSelected, usedModifier, changed
            ))
        }
    }
}
