/*
 * Draws the tracking period step as hand-built Compose nodes: an outer column holding a weighted
 * content column and a box with the continue button. The content column shows a step header, a
 * title, two selectable cards for the monthly and income based periods, a warning when showTip is
 * set, and, only for PeriodMode.CUSTOM, a date label with a day-of-month picker. Each node follows
 * the same order: resolve a measure policy, read the key hash and local map, materialize the
 * modifier, start or reuse the node, then set the policy, local map, key hash and modifier. Card
 * clicks use callbacks remembered in the composer and built from onPeriodSelected. Every
 * startReusableNode is matched by an endNode, so the nodes nest as outer column, content column,
 * then button box.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.callbacks

import androidx.compose.foundation.background
import layoutpolicies.ScopeModifiers
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import com.google.android.gms.internal.measurement.a3_2
import composeruntime.NodeUpdater
import designsystem.Buttons
import faq.model.common.uitoolkit.R
import pfm.data.PeriodMode
import spacing.Spacers
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import layoutpolicies.BoxPolicies
import layoutpolicies.ColumnPolicies
import nodechecks.ApplierChecks
import text.Texts
import uinode.NodeContract

/** Content of the tracking period selection: monthly or income based period, optional pay day, continue button. */
class PeriodSelectionContent(
    @JvmField val period: PeriodMode,
    @JvmField val onPeriodSelected: (PeriodMode) -> Unit,
    @JvmField val showTip: Boolean,
    @JvmField val incomeDay: Int,
    @JvmField val onIncomeDaySelected: (Int) -> Unit,
    @JvmField val onContinue: () -> Unit
) : Function2<Any?, Any?, Unit> {
    /**
     * p1 is cast to the composer and p2 to a number. When its low two bits are 2 (for example 6
     * and 3 = 2) and composer.skipping holds, only composer.skipToGroupEnd() runs.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val background = f_2.d(modifier, 1.0f).background(
                AppColors.backgroundColor(composer), RectangleShape
            )
            val arrangement = Arrangement.Top
            val start = Alignment.Start
            // Column policy for the outer node: top arrangement, start alignment.
            val columnPolicy = ColumnPolicies.columnPolicy(arrangement, start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(background)
            val createNode = NodeContract.Setters.nodeFactory
            // When composer.applier is null, ApplierChecks.invalidApplier() runs and a NullPointerException is thrown
            // before any node setup.
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
                throw NullPointerException()
            }
            // Within a reusable node, the composer creates a fresh node with the factory only
            // while inserting; on recomposition it reuses the existing node, and the setters below
            // are applied to that node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeContract.Setters.setMeasurePolicy
            // Setters run in the order measure policy, local map, key hash, then modifier; the
            // content and box nodes repeat this order.
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = NodeContract.Setters.setLocalMap
            NodeUpdater.set(composer, localMap, setLocalMap)
            val setKeyHash = NodeContract.Setters.setCompoundKeyHash
            // The key hash is written only when composer.inserting holds or the stored value differs
            // from keyHash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            val setModifier = NodeContract.Setters.setModifier
            NodeUpdater.set(composer, columnModifier, setModifier)

            val fullWidth = f_2.d(modifier, 1.0f)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // The content column gets weight 1.0 with fill set to true; the weight is capped at
            // Float.MAX_VALUE before use.
            val weighted = a3_2.l(
                fullWidth.then(ScopeModifiers.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)),
                a3_2.i(composer)
            )
            val sectionGap = Dimens.sectionGap
            val screenPadding = Dimens.screenPadding
            val padded = e_2.h(weighted, screenPadding, sectionGap, screenPadding, screenPadding)
            val contentPolicy = ColumnPolicies.columnPolicy(arrangement, start, composer, 0)
            val contentKeyHash = composer.compoundKeyHash
            val contentLocalMap = composer.currentCompositionLocalMap
            val contentModifier = composer.materialize(padded)
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
                throw NullPointerException()
            }
            // Second node: the content column, closed by the first endNode after the final spacer.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, contentPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, contentLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                composer.updateRememberedValue(contentKeyHash)
                composer.apply(contentKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, contentModifier, setModifier)

            val stepTitle = H0.p_2.f(R.string.PFM_HH_TrackingPeriod, composer)
            // StepIndicator with its default focus requester, run as a Function2 of the composer.
            val stepHeader: @Composable () -> Unit = { StepIndicator(1, stepTitle) }
            @Suppress("UNCHECKED_CAST")
            ((stepHeader as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
            val headerGap = Dimens.headerGap
            // The same headerGap spacer sits both above and below the title.
            Spacers.space(composer, f_2.e(modifier, headerGap))
            val title = H0.p_2.f(R.string.PFM_HH_PeriodSelectionTitle, composer)
            Texts.text(
                title, null, 0L, TextUnit.Unspecified, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                AppTypography.titleStyle.merge(
                    TextStyle(color = AppColors.textColor(composer))
                ),
                composer, 0, 0, 65534
            )
            Spacers.space(composer, f_2.e(modifier, headerGap))

            val calendarModifier = f_2.d(modifier, 1.0f)
            val monthly = PeriodMode.MONTHLY
            val selected = period
            // isMonthly and isCustom are computed from the same selected value, so at most one
            // card is marked selected; any other PeriodMode value marks neither.
            val isMonthly = selected == monthly
            val calendarTitle = H0.p_2.f(R.string.PFM_HH_Period_Calendar, composer)
            val calendarHelp = H0.p_2.f(R.string.PFM_HH_Period_CalendarHelp, composer)
            // The click callback is remembered in the composer. A new one is built only when
            // onPeriodSelected has changed or nothing is stored yet (Composer.Empty), so
            // recompositions pass the same instance to ActionCard.
            composer.startReplaceGroup(5004770)
            val onSelect = onPeriodSelected
            val selectChanged = composer.changed(onSelect)
            var monthlyClick = composer.rememberedValue()
            val empty = Composer.Empty
            if (selectChanged || monthlyClick === empty) {
                monthlyClick = SelectionCallback(0, onSelect)
                composer.updateRememberedValue(monthlyClick)
            }
            val onMonthlyClick = monthlyClick as Function0<Unit>
            composer.endReplaceGroup()
            ActionCard(calendarModifier, isMonthly, calendarTitle, calendarHelp, null, onMonthlyClick, composer, 24582)
            // sectionGap separates the two cards; the income card has no spacer after it before
            // the optional warning.
            Spacers.space(composer, f_2.e(modifier, sectionGap))

            val incomeModifier = f_2.d(modifier, 1.0f)
            val custom = PeriodMode.CUSTOM
            val isCustom = selected == custom
            val incomeTitle = H0.p_2.f(R.string.PFM_HH_Period_Income, composer)
            val incomeHelp = H0.p_2.f(R.string.PFM_HH_Period_IncomeHelp, composer)
            val recommended = H0.p_2.f(R.string.G_Recommended, composer)
            composer.startReplaceGroup(5004770)
            val customChanged = composer.changed(onSelect)
            var customClick = composer.rememberedValue()
            if (customChanged || customClick === empty) {
                // ActionCallback kind 0 calls onSelect(PeriodMode.CUSTOM), so tapping the income
                // card reports CUSTOM.
                customClick = ActionCallback(0, onSelect)
                composer.updateRememberedValue(customClick)
            }
            val onCustomClick = customClick as Function0<Unit>
            composer.endReplaceGroup()
            // Only this card passes a recommended label; the monthly card passes null in that
            // position.
            ActionCard(incomeModifier, isCustom, incomeTitle, incomeHelp, recommended, onCustomClick, composer, 6)

            // Wrapping the optional warning in its own replace group keeps the slots after it
            // aligned whether showTip is true or false.
            composer.startReplaceGroup(679377504)
            if (showTip) {
                // The period selection warning (IncomeErrorContent), run as a Function2 of the composer.
                val warning: @Composable () -> Unit = { IncomeErrorContent() }
                @Suppress("UNCHECKED_CAST")
                ((warning as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(679382196)
            // This is the same test as isCustom: the date label and day picker appear only for
            // PeriodMode.CUSTOM, in their own replace group.
            if (selected == custom) {
                val bottom = Dimens.labelBottomPadding
                val labelModifier = e_2.i(modifier, sectionGap.value, Dimens.labelTopPadding.value, 0.0f, bottom.value, 4)
                Texts.text(
                    H0.p_2.f(R.string.PFM_HH_Period_Income_SelectDate, composer), labelModifier,
                    0L, TextUnit.Unspecified, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    AppTypography.labelStyle.merge(
                        TextStyle(color = AppColors.textColor(composer))
                    ),
                    composer, 0, 0, 65532
                )
                val onDaySelected = onIncomeDaySelected
                // The picker receives the current incomeDay and reports a new day through
                // onIncomeDaySelected; this content does not store the day itself.
                DayOfMonthDialog(incomeDay, onDaySelected, composer, 6)
            }
            composer.endReplaceGroup()
            // A screenPadding spacer ends the content column after the optional date picker.
            Spacers.space(composer, f_2.e(modifier, screenPadding))
            // Closes the content column, so the box built next becomes its sibling inside the
            // outer column.
            composer.endNode()

            val center = Alignment.Center
            val buttonArea = e_2.f(f_2.d(modifier, 1.0f), sectionGap, screenPadding)
            val boxPolicy = BoxPolicies.boxPolicy(center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(buttonArea)
            if (composer.applier == null) {
                ApplierChecks.invalidApplier()
                throw NullPointerException()
            }
            // Third node: the box holding the continue button.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, boxModifier, setModifier)
            // The continue button calls onContinue directly; unlike the card callbacks, it is not
            // remembered.
            Buttons.primaryButton(
                null, false, null, H0.p_2.f(R.string.G_Continue, composer), true, 0, false, 0.0f,
                onContinue, composer, 24576, 231
            )
            // Closes the button box; the next call closes the outer column, so all three started
            // nodes are ended.
            composer.endNode()
            composer.endNode()
        }
    }
}
