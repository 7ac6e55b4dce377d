/*
 * Emits a box node directly through the Composer, holding a row with a radio icon followed by a
 * column of optional texts and a badge, the same node tree that Box, Row and Column would build.
 * Each node is opened with startReusableNode and either created or reused. It then receives its
 * measure policy, composition locals, compound key hash and materialized modifier, in that order,
 * before its children are emitted. Because the nodes nest, the three endNode calls at the end
 * close column, row and box in reverse order of opening. Each optional text sits in its own
 * replace group with a fixed key, so a text appearing or vanishing between compositions does not
 * shift the slots of the ones after it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.callbacks

import androidx.compose.material.Icon
import text.Texts
import composeruntime.NodeUpdater
import nb.features.pfm.R as PfmResources
import androidx.compose.ui.materialize
import app.concurrent.SerializationUtils
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import layoutpolicies.BoxPolicies
import layoutpolicies.ColumnPolicies
import layoutpolicies.RowPolicies
import nodechecks.ApplierChecks
import uinode.NodeContract

/**
 * Outlined button content: a radio icon next to a column with up to two texts and a badge.
 */
class OutlinedRadioButtonContent(
    @JvmField val modifier: Modifier,
    @JvmField val selected: Boolean,
    @JvmField val primaryText: String?,
    @JvmField val secondaryText: String?,
    @JvmField val tertiaryText: String?,
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * All drawn content comes from the constructor fields, so new texts, colors or selection need
     * a new instance.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // For example, changed 0x10 masks to 16 and skips when the composer allows it, while
            // 0x11, 0x01 or 0 fail the test and the content is emitted.
            composer.skipToGroupEnd()
        } else {
            // Box node carrying the given modifier.
            val boxPolicy = BoxPolicies.boxPolicy(Alignment.TopStart, false)
            // Key hash and locals are read before the node opens, so they describe this position
            // in the composition.
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            // materialize resolves composed modifier elements against this composer before the
            // modifier is stored on the node.
            val boxModifier = composer.materialize(modifier)
            val constructor = NodeContract.Setters.nodeFactory
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
            }
            // Opens a node group that must be closed by one of the endNode calls at the end.
            composer.startReusableNode()
            if (composer.inserting) {
                // On first composition a new node is built from the shared factory; on
                // recomposition the node already at this position is used.
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeContract.Setters.setMeasurePolicy
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = NodeContract.Setters.setLocalMap
            NodeUpdater.set(composer, boxLocals, setLocals)
            val setKeyHash = NodeContract.Setters.setCompoundKeyHash
            // The key hash is written when composer.inserting is true or when the stored value from
            // composer.rememberedValue() differs.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                // composer.apply schedules the setter to run on the node with the new hash. The
                // remembered copy lets later recompositions skip the write when the hash is
                // unchanged.
                composer.apply(boxKeyHash, setKeyHash)
            }
            val setModifier = NodeContract.Setters.setModifier
            NodeUpdater.set(composer, boxModifier, setModifier)

            // Row node: radio icon followed by the text column.
            val companion = Modifier
            // The row lays its children out from the start, aligned to the top; the icon is its
            // first child and the column its second.
            val rowPolicy = RowPolicies.rowPolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(companion)
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Same setter order as the box, reusing the setter references read there.
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, rowModifier, setModifier)
            // This spacing value is used twice: in the icon's modifier and in the call emitted
            // before the badge.
            val spacing = Dimens.spacingMedium
            val iconSized = androidx.compose.foundation.layout.f_2.j(
                androidx.compose.foundation.layout.e_2.i(companion, 0.0f, 0.0f, spacing.value, 0.0f, 11),
                Dimens.iconSize
            )
            // Picks the selected or unselected radio drawable from the selected field.
            val iconPainter = I1.c_2.a(
                    if (selected) PfmResources.drawable.radio_button_selected
                    else PfmResources.drawable.radio_button_unselected,
                    composer,
                    0
                )
            val iconTint = AppColors.iconTint(composer)
            // Material's Icon without a content description, run as a Function2 of the composer.
            val icon: @Composable () -> Unit = { Icon(
                iconPainter,
                null,
                iconSized,
                iconTint,
            ) }
            // The icon runs inside the row before the column opens, which makes it the row's first
            // child; 1 is passed as its changed value.
            @Suppress("UNCHECKED_CAST")
            ((icon as Any) as (Composer, Int) -> Unit).invoke(composer, 1)

            // Column node with the texts.
            val columnPolicy = ColumnPolicies.columnPolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // The column repeats the box and row sequence exactly, so its texts become children of
            // the row after the icon.
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(companion)
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, columnModifier, setModifier)

            // The group keys are fixed and distinct. The group is started and ended even when the
            // text is null, so the slot layout keeps the same shape.
            composer.startReplaceGroup(1920657670)
            val primary = primaryText
            if (primary != null) {
                val color = AppColors.textPrimary(composer)
                // The theme color's packed value is passed as a Long together with the primary
                // text style.
                Texts.text(primary, null, color.value.toLong(), TextUnit.Unspecified, null, null, 0L, null, 0L, 0, false, 0, 0, null, AppTypography.primaryTextStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(1920666762)
            val secondary = secondaryText
            if (secondary != null) {
                val color = AppColors.textSecondary(composer)
                // Same call as the primary text, but with the secondary color and style.
                Texts.text(secondary, null, color.value.toLong(), TextUnit.Unspecified, null, null, 0L, null, 0L, 0, false, 0, 0, null, AppTypography.secondaryTextStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(1920676560)
            val tertiary = tertiaryText
            if (tertiary != null) {
                // Runs only when there is a badge, and is emitted into the column just ahead of
                // it.
                SerializationUtils.renderContent(composer, androidx.compose.foundation.layout.f_2.e(companion, spacing))
                @Suppress("UNCHECKED_CAST")
                val badgeContent = composableLambda(composer, -289620324, true, BadgeLabelContent(tertiary)) as @Composable RowScope.() -> Unit
                // Material's Badge with the default modifier, run as a Function2 of the composer.
                val badge: @Composable () -> Unit = { Badge(Modifier, Color(containerColor.toULong()), Color(contentColor.toULong()), badgeContent) }
                // The two Long fields hold packed Color bits; toULong restores them bit for bit,
                // so a color's value stored as Long round-trips exactly.
                @Suppress("UNCHECKED_CAST")
                ((badge as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
            }
            composer.endReplaceGroup()

            // Closes the column, row and box nodes.
            composer.endNode()
            composer.endNode()
            // The number of closes must equal the three startReusableNode calls; a missing one
            // would leave the composer inside an open node.
            composer.endNode()
        }
    }
}
