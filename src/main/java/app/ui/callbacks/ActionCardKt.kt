/*
 * Draws a tappable card as a Material Button whose border and background colours follow the
 * enabled flag and a pressed state derived from a remembered interaction source. ActionCard does
 * the Compose bookkeeping by hand. It computes change flags for its arguments and skips when none
 * changed. It remembers the interaction source and semantics block across recompositions, and
 * registers a restart lambda built from its arguments. selectButtonColor picks the background, and
 * ActionCard passes that colour as both the normal and the disabled background, so the Button's
 * own disabled colouring never changes it.
 */
@file:JvmName("ActionCardKt")

package app.ui.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.google.android.gms.internal.measurement.a3_2

import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.Dimens
import androidx.compose.runtime.internal.composableLambda

fun ActionCard(
    modifier: Modifier,
    enabled: Boolean,
    primaryText: String?,
    secondaryText: String?,
    tertiaryText: String?,
    onClickListener: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val group = composer.startRestartGroup(-527418047)
    // Change flags of the arguments decide whether this call can be skipped.
    val dirtyPartial = (if (group.changed(enabled)) 32 else 16) or changed or (if (group.changed(primaryText)) 256 else 128) or (if (group.changed(secondaryText)) 2048 else 1024)
    // Each argument owns a pair of bits in `dirty`: the lower bit means unchanged and the upper
    // bit means changed, e.g. `enabled` gives 16 if equal to last time and 32 if not. `modifier`
    // gets no check here, so its bits come only from the caller's `changed`. `tertiaryText` is
    // compared only when the caller left bits 0x6000 empty; otherwise the caller's flags for it
    // are kept. `onClickListener` is compared by instance.
    val dirty = (if ((changed and 0x6000) == 0) { dirtyPartial or (if (group.changed(tertiaryText)) 16384 else 8192) } else dirtyPartial) or (if (group.changedInstance(onClickListener)) 131072 else 65536)
    // The mask keeps bit 0 and each argument's unchanged bit, so skipping needs all six unchanged
    // bits set and bit 0 clear. Example: if only `enabled` changed, dirty carries 32 instead of
    // 16, the masked value lacks 16, and the body runs again.
    if ((0x12493 and dirty) == 74898 && group.skipping) {
        group.skipToGroupEnd()
    } else {
        group.startReplaceGroup(1849434622)
        // The interaction source is created only the first time this slot is composed and is
        // reused afterwards, so the pressed state keeps following the same source that is handed
        // to the Button.
        var remembered = group.rememberedValue()
        val empty = Composer.Empty
        if (remembered === empty) {
            remembered = androidx.compose.foundation.interaction.MutableInteractionSource()
            group.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as androidx.compose.foundation.interaction.MutableInteractionSource
        group.endReplaceGroup()

        val state = a3_2.b(interactionSource, group)
        val titleColor = ComposeUtils.selectThemeColorInverse(AppColors.textPrimary, AppColors.textPrimaryInverse, group)
        val subtitleColor = ComposeUtils.selectThemeColorInverse(AppColors.grey, AppColors.greyInverse, group)
        group.startReplaceGroup(5004770)
        // True only when `enabled` was flagged as changed (32 in its bits), which forces a new
        // semantics block; otherwise the remembered block is reused.
        val enabledChanged = (dirty and 0x70) == 32
        var rememberedSemantics = group.rememberedValue()
        if (enabledChanged || rememberedSemantics === empty) {
            rememberedSemantics = SemanticsFlagSetter(enabled)
            group.updateRememberedValue(rememberedSemantics)
        }
        val semanticsBlock = rememberedSemantics as Function1<Any?, Unit>
        group.endReplaceGroup()
        val semanticsModifier = modifier.semantics(false, semanticsBlock)
        val shape = E0.f_2.a(Dp(Spacing.spacingSmall))
        val borderWidth = Dimens.borderWidth
        // `state` is read here for the border and read again for the background, so both colours
        // come from the same pressed flag.
        val pressed = state.value as Boolean
        group.startReplaceGroup(-471768645)
        val enabledBorderColor = ComposeUtils.selectThemeColorInverse(AppColors.border, AppColors.borderInverse, group)
        val pressedBorder = AppColors.borderPressed
        val pressedBorderInverse = AppColors.borderPressedInverse
        val disabledBorderColor = ComposeUtils.selectThemeColorInverse(pressedBorder, pressedBorderInverse, group)
        val pressedBorderColor = ComposeUtils.selectThemeColorInverse(pressedBorder, pressedBorderInverse, group)
        // Pressed wins over enabled: a pressed card takes the pressed border whatever `enabled`
        // is, and an unpressed card takes the enabled or the disabled border.
        val borderColor = if (!pressed) {
            if (enabled) enabledBorderColor else disabledBorderColor
        } else {
            pressedBorderColor
        }
        group.endReplaceGroup()
        val border = BorderStroke(borderWidth, borderColor)
        val buttonDefaults = ButtonDefaults
        val backgroundColor = selectButtonColor(enabled, state.value as Boolean, group)
        // The title and subtitle colours are passed as the raw packed value of each Color,
        // converted to Long.
        val content = composableLambda(group, 632221839, true, OutlinedRadioButtonContent(modifier, enabled, primaryText, secondaryText, tertiaryText, titleColor.value.toLong(), subtitleColor.value.toLong())) as @Composable RowScope.() -> Unit
        // Material's Button with the card's colours (background and disabled background) and its
        // content lambda, run as a Function2 of the composer. The library call got
        // `(dirty shr 15) and 0xe or 0x30000d80` (the `onClickListener` flags moved down to bits
        // 1–3); the wrapping lambda captures its arguments, so it always runs (1).
        val button: @Composable () -> Unit = {
            Button(onClickListener, semanticsModifier, interactionSource = interactionSource, shape = shape, border = border,
                colors = buttonDefaults.buttonColors(backgroundColor = backgroundColor, disabledBackgroundColor = backgroundColor), content = content)
        }
        @Suppress("UNCHECKED_CAST")
        ((button as Any) as (Composer, Int) -> Unit).invoke(group, 1)

    }
    // endRestartGroup gives null when nothing read here can trigger recomposition; otherwise the
    // scope gets a lambda built from the same arguments and the caller's original `changed` flags.
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FormContent(modifier, enabled, primaryText, secondaryText, tertiaryText, onClickListener, changed) as (Composer, Int) -> Unit)
    }
}

/**
 * Chooses the card background: pressed first, then disabled, then the normal colour. All three
 * theme colours are resolved on every call inside one replace group, so the composer sees the same
 * group shape whichever branch wins. Example: pressed = true and enabled = false gives the pressed
 * colour, not the disabled one.
 */
fun selectButtonColor(enabled: Boolean, pressed: Boolean, composer: Composer): Color {
    composer.startReplaceGroup(1226804217)
    var color = ComposeUtils.selectThemeColorInverse(AppColors.buttonBackground, AppColors.buttonBackgroundInverse, composer)
    val disabledColor = ComposeUtils.selectThemeColorInverse(AppColors.grey, AppColors.buttonDisabledInverse, composer)
    val pressedColor = ComposeUtils.selectThemeColorInverse(AppColors.buttonPressed, AppColors.greyInverse, composer)
    if (pressed) {
        color = pressedColor
    } else if (!enabled) {
        color = disabledColor
    }
    composer.endReplaceGroup()
    return color
}
