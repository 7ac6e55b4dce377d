package app.ui.callbacks

import N0.Z0_2
import N0.u3_2
import Q0.x1_2
import nb.features.pfm.R as PfmResources
import nodes.ComposeNodes
import app.concurrent.SerializationUtils
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Outlined button content: a radio icon next to a column with up to two texts and a badge.
 */
class OutlinedRadioButtonContent(
    @JvmField val modifier: d1.i_2,
    @JvmField val selected: Boolean,
    @JvmField val primaryText: String?,
    @JvmField val secondaryText: String?,
    @JvmField val tertiaryText: String?,
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
) : Function3<x0.q0_2, Q0.i_2, Int, Unit> {
    /**
     * Builds box, row and column nodes in that order. The three q() calls at the end must match
     * these three openings.
     */
    override fun invoke(scope: x0.q0_2, composer: Q0.i_2, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.E()
        } else {
            // Box node carrying the given modifier.
            val boxPolicy = x0.h_2.d(d1.c_2.a_2.a, false)
            val boxKeyHash = composer.H()
            val boxLocals = composer.m()
            val boxModifier = d1.h_2.c(composer, modifier)
            val constructor = C1.g_2.a_2.b_5
            if (composer.i() == null) {
                L1.d_2.i()
            }
            composer.B()
            if (composer.e()) {
                composer.C(constructor)
            } else {
                composer.n()
            }
            val setMeasurePolicy = C1.g_2.a_2.f
            x1_2.a(composer, boxPolicy, setMeasurePolicy)
            val setLocals = C1.g_2.a_2.e_4
            x1_2.a(composer, boxLocals, setLocals)
            val setKeyHash = C1.g_2.a_2.g
            // The key hash is written when composer.e() is true or when the stored value from
            // composer.w() differs.
            if (composer.e() || composer.w() != boxKeyHash) {
                ComposeNodes.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = C1.g_2.a_2.d_4
            x1_2.a(composer, boxModifier, setModifier)

            // Row node: radio icon followed by the text column.
            val companion = d1.i_2.a_2.a
            // The row reuses the box's constructor and setter references, so every node is set up
            // the same way.
            val rowPolicy = x0.n0_2.a(x0.b_2.a, d1.c_2.a_2.j, composer, 0)
            val rowKeyHash = composer.H()
            val rowLocals = composer.m()
            val rowModifier = d1.h_2.c(composer, companion)
            if (composer.i() == null) {
                L1.d_2.i()
            }
            composer.B()
            if (composer.e()) {
                composer.C(constructor)
            } else {
                composer.n()
            }
            x1_2.a(composer, rowPolicy, setMeasurePolicy)
            x1_2.a(composer, rowLocals, setLocals)
            if (composer.e() || composer.w() != rowKeyHash) {
                ComposeNodes.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            x1_2.a(composer, rowModifier, setModifier)
            val spacing = Dimens.spacingMedium
            // The icon gets Dimens.spacingMedium padding and a fixed Dimens.iconSize size.
            val iconSized = androidx.compose.foundation.layout.f_2.j(
                androidx.compose.foundation.layout.e_2.i(companion, 0.0f, 0.0f, spacing, 0.0f, 11),
                Dimens.iconSize
            )
            Z0_2.a(
                I1.c_2.a(
                    if (selected) PfmResources.drawable.radio_button_selected
                    else PfmResources.drawable.radio_button_unselected,
                    composer,
                    0
                ),
                null,
                iconSized,
                AppColors.iconTint(composer),
                composer,
                48,
                0
            )

            // Column node with the texts.
            val columnPolicy = x0.k.a(x0.b_2.c, d1.c_2.a_2.m, composer, 0)
            val columnKeyHash = composer.H()
            val columnLocals = composer.m()
            val columnModifier = d1.h_2.c(composer, companion)
            if (composer.i() == null) {
                L1.d_2.i()
            }
            composer.B()
            if (composer.e()) {
                composer.C(constructor)
            } else {
                composer.n()
            }
            x1_2.a(composer, columnPolicy, setMeasurePolicy)
            x1_2.a(composer, columnLocals, setLocals)
            if (composer.e() || composer.w() != columnKeyHash) {
                ComposeNodes.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            x1_2.a(composer, columnModifier, setModifier)

            // Each optional text sits between an M call with its own constant key and a G call.
            // The pair always runs, even when the text is null.
            composer.M(1920657670)
            val primary = primaryText
            // A null text draws nothing and takes no space.
            if (primary != null) {
                val color = AppColors.textPrimary(composer)
                u3_2.b(primary, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, AppTypography.primaryTextStyle, composer, 0, 0, 65530)
            }
            composer.G()

            composer.M(1920666762)
            val secondary = secondaryText
            if (secondary != null) {
                val color = AppColors.textSecondary(composer)
                u3_2.b(secondary, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, AppTypography.secondaryTextStyle, composer, 0, 0, 65530)
            }
            composer.G()

            composer.M(1920676560)
            val tertiary = tertiaryText
            // The badge and the spacing before it appear only when tertiaryText is non-null. The
            // badge uses containerColor and contentColor.
            if (tertiary != null) {
                SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(companion, spacing))
                val badgeContent = Y0.c_2.b(-289620324, BadgeLabelContent(tertiary), composer)
                N0.U_2.a(null, containerColor, contentColor, badgeContent, composer, 3072, 1)
            }
            composer.G()

            // Closes the column, row and box nodes.
            composer.q()
            composer.q()
            composer.q()
        }
    }
}
