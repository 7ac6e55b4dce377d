package app.ui.callbacks

import com.google.android.gms.internal.measurement.a3_2

import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.Dimens

fun ActionCard(
    modifier: d1.i_2,
    enabled: Boolean,
    primaryText: String?,
    secondaryText: String?,
    tertiaryText: String?,
    onClickListener: () -> Unit,
    composer: Q0.i_2,
    changed: Int
) {
    val group = composer.g(-527418047)
    // Change flags of the arguments decide whether this call can be skipped.
    val dirtyPartial = (if (group.a(enabled)) 32 else 16) or changed or (if (group.L(primaryText)) 256 else 128) or (if (group.L(secondaryText)) 2048 else 1024)
    // The `tertiaryText` flag is worked out here only when bits 0x6000 of `changed` are clear.
    // Otherwise the caller's own flags for it are kept.
    val dirty = (if ((changed and 0x6000) == 0) { dirtyPartial or (if (group.L(tertiaryText)) 16384 else 8192) } else dirtyPartial) or (if (group.y(onClickListener)) 131072 else 65536)
    // The mask 0x12493 keeps bits 0, 1, 4, 7, 10, 13 and 16, and 74898 is 0x12492. So skipping
    // needs bit 0 of `changed` clear, bit 1 set, and each argument on its "unchanged" value: 16,
    // 128, 1024, 8192 and 65536.
    if ((0x12493 and dirty) == 74898 && group.h()) {
        group.E()
    } else {
        group.M(1849434622)
        var remembered = group.w()
        val empty = Q0.i_2.a_2.a
        // The interaction source is created only while the slot still holds `empty`, so one
        // instance is reused across recompositions.
        if (remembered === empty) {
            remembered = androidx.compose.foundation.interaction.MutableInteractionSource()
            group.p(remembered)
        }
        val interactionSource = remembered as androidx.compose.foundation.interaction.MutableInteractionSource
        group.T(false)

        val state = a3_2.b(interactionSource, group)
        val titleColor = ComposeUtils.selectThemeColorInverse(AppColors.textPrimary, AppColors.textPrimaryInverse, group)
        val subtitleColor = ComposeUtils.selectThemeColorInverse(AppColors.grey, AppColors.greyInverse, group)
        group.M(5004770)
        // This is true when `enabled` was reported changed (flag 32). In that case the stored
        // semantics block is rebuilt so it captures the new value.
        val enabledChanged = (dirty and 0x70) == 32
        var rememberedSemantics = group.w()
        if (enabledChanged || rememberedSemantics === empty) {
            rememberedSemantics = EventDispatcher(enabled)
            group.p(rememberedSemantics)
        }
        val semanticsBlock = rememberedSemantics as Function1<Any?, Unit>
        group.T(false)
        val semanticsModifier = K1.q_2.a(modifier, false, semanticsBlock)
        val shape = E0.f_2.a(Spacing.spacingSmall)
        val borderWidth = Dimens.borderWidth
        val pressed = state.value as Boolean
        group.M(-471768645)
        val enabledBorderColor = ComposeUtils.selectThemeColorInverse(AppColors.border, AppColors.borderInverse, group)
        val pressedBorder = AppColors.borderPressed
        val pressedBorderInverse = AppColors.borderPressedInverse
        // Disabled and pressed borders use the same colour pair, so they look alike.
        val disabledBorderColor = ComposeUtils.selectThemeColorInverse(pressedBorder, pressedBorderInverse, group)
        val pressedBorderColor = ComposeUtils.selectThemeColorInverse(pressedBorder, pressedBorderInverse, group)
        // Pressed takes priority over `enabled`.
        val borderColor = if (!pressed) {
            if (enabled) enabledBorderColor else disabledBorderColor
        } else {
            pressedBorderColor
        }
        group.T(false)
        val border = A.a_2.a(borderWidth, borderColor)
        val buttonDefaults = N0.V_2.a
        // `(dirty shr 15) and 0xe` moves the `onClickListener` flags down to bits 1–3. For
        // example, 131072 shr 15 = 4 and 65536 shr 15 = 2.
        N0.b0_2.b(onClickListener, semanticsModifier, interactionSource, shape, border, N0.V_2.b(selectButtonColor(enabled, state.value as Boolean, group), selectButtonColor(enabled, state.value as Boolean, group), group, 4), Y0.c_2.b(632221839, ActionCardContent(modifier, enabled, primaryText, secondaryText, tertiaryText, titleColor, subtitleColor), group), group, (dirty shr 15) and 0xe or 0x30000d80)

    }
    val scope = group.V()
    if (scope != null) {
        // This captures the original `changed`, not `dirty`.
        scope.d = SharingStrategies(modifier, enabled, primaryText, secondaryText, tertiaryText, onClickListener, changed)
    }
}

/**
 * Returns a theme-aware colour. Pressed wins over disabled, and the normal background is used only
 * when the button is neither pressed nor disabled.
 */
fun selectButtonColor(enabled: Boolean, pressed: Boolean, composer: Q0.i_2): Long {
    composer.M(1226804217)
    var color = ComposeUtils.selectThemeColorInverse(AppColors.buttonBackground, AppColors.buttonBackgroundInverse, composer)
    val disabledColor = ComposeUtils.selectThemeColorInverse(AppColors.grey, AppColors.buttonDisabledInverse, composer)
    val pressedColor = ComposeUtils.selectThemeColorInverse(AppColors.buttonPressed, AppColors.greyInverse, composer)
    if (pressed) {
        color = pressedColor
    } else if (!enabled) {
        color = disabledColor
    }
    composer.G()
    return color
}
