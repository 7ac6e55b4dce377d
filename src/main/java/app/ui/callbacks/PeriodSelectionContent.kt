package app.ui.callbacks

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import com.google.android.gms.internal.measurement.a3_2
import composeutil.KeyHashUpdater
import designsystem.Buttons
import faq.model.common.uitoolkit.R
import pfm.data.PeriodMode
import spacing.Spacers
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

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
     * and 3 = 2) and composer.h() holds, only composer.E() runs.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Q0.i_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.h()) {
            composer.E()
        } else {
            val modifier = d1.i_2.a_2.a
            // The outer column fills the full width (fraction 1.0) on the theme background.
            val background = a_2.b(
                f_2.d(modifier, 1.0f),
                AppColors.backgroundColor(composer), k1.M_2.a
            )
            val arrangement = x0.b_2.c
            val start = d1.c_2.a_2.m
            val columnPolicy = x0.k.a(arrangement, start, composer, 0)
            val keyHash = composer.H()
            val localMap = composer.m()
            val columnModifier = d1.h_2.c(composer, background)
            val createNode = C1.g_2.a_2.b_5
            // When composer.i() is null, L1.d_2.i() runs and a NullPointerException is thrown
            // before any node setup.
            if (composer.i() == null) {
                L1.d_2.i()
                throw NullPointerException()
            }
            composer.B()
            if (composer.e()) {
                composer.C(createNode)
            } else {
                composer.n()
            }
            val setMeasurePolicy = C1.g_2.a_2.f
            // Each of the three layouts sets, in this order, the measure policy, local map, key
            // hash and modifier.
            Q0.x1_2.a(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = C1.g_2.a_2.e_4
            Q0.x1_2.a(composer, localMap, setLocalMap)
            val setKeyHash = C1.g_2.a_2.g
            // The key hash is written only when composer.e() holds or the stored value differs
            // from keyHash.
            if (composer.e() || composer.w() != keyHash) {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = C1.g_2.a_2.d_4
            Q0.x1_2.a(composer, columnModifier, setModifier)

            val fullWidth = f_2.d(modifier, 1.0f)
            if (!(1.0f > 0.0)) {
                y0.a_2.a("invalid weight; must be greater than zero")
            }
            // The content column takes weight 1.0 with fill, so it uses the space before the
            // continue button box.
            val weighted = a3_2.l(
                fullWidth.d1(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)),
                a3_2.i(composer)
            )
            val sectionGap = Dimens.sectionGap
            val screenPadding = Dimens.screenPadding
            val padded = e_2.h(weighted, screenPadding, sectionGap, screenPadding, screenPadding)
            val contentPolicy = x0.k.a(arrangement, start, composer, 0)
            val contentKeyHash = composer.H()
            val contentLocalMap = composer.m()
            val contentModifier = d1.h_2.c(composer, padded)
            if (composer.i() == null) {
                L1.d_2.i()
                throw NullPointerException()
            }
            composer.B()
            if (composer.e()) {
                composer.C(createNode)
            } else {
                composer.n()
            }
            Q0.x1_2.a(composer, contentPolicy, setMeasurePolicy)
            Q0.x1_2.a(composer, contentLocalMap, setLocalMap)
            if (composer.e() || composer.w() != contentKeyHash) {
                KeyHashUpdater.update(contentKeyHash, composer, contentKeyHash, setKeyHash)
            }
            Q0.x1_2.a(composer, contentModifier, setModifier)

            // Step number 1 of the flow, titled with the tracking period string.
            StepHeader(1, H0.p_2.f(R.string.PFM_HH_TrackingPeriod, composer), null, composer, 54, 8)
            val headerGap = Dimens.headerGap
            Spacers.space(composer, f_2.e(modifier, headerGap))
            val title = H0.p_2.f(R.string.PFM_HH_PeriodSelectionTitle, composer)
            N0.u3_2.b(
                title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                AppTypography.titleStyle.d(
                    N1.P_2(AppColors.textColor(composer), 0L, null, null, 0L, null, 0, 0, 0L, null, 16777214)
                ),
                composer, 0, 0, 65534
            )
            Spacers.space(composer, f_2.e(modifier, headerGap))

            val calendarModifier = f_2.d(modifier, 1.0f)
            val monthly = PeriodMode.MONTHLY
            val selected = period
            val isMonthly = selected == monthly
            val calendarTitle = H0.p_2.f(R.string.PFM_HH_Period_Calendar, composer)
            val calendarHelp = H0.p_2.f(R.string.PFM_HH_Period_CalendarHelp, composer)
            // Both click lambdas are cached under group key 5004770. Each is rebuilt only when
            // onPeriodSelected changes or nothing is stored yet.
            composer.M(5004770)
            val onSelect = onPeriodSelected
            val selectChanged = composer.L(onSelect)
            var monthlyClick = composer.w()
            val empty = Q0.i_2.a_2.a
            if (selectChanged || monthlyClick === empty) {
                monthlyClick = SelectionCallback(0, onSelect)
                composer.p(monthlyClick)
            }
            val onMonthlyClick = monthlyClick as Function0<Unit>
            composer.G()
            ActionCard(calendarModifier, isMonthly, calendarTitle, calendarHelp, null, onMonthlyClick, composer, 24582)
            Spacers.space(composer, f_2.e(modifier, sectionGap))

            val incomeModifier = f_2.d(modifier, 1.0f)
            val custom = PeriodMode.CUSTOM
            val isCustom = selected == custom
            val incomeTitle = H0.p_2.f(R.string.PFM_HH_Period_Income, composer)
            val incomeHelp = H0.p_2.f(R.string.PFM_HH_Period_IncomeHelp, composer)
            val recommended = H0.p_2.f(R.string.G_Recommended, composer)
            composer.M(5004770)
            val customChanged = composer.L(onSelect)
            var customClick = composer.w()
            if (customChanged || customClick === empty) {
                // ActionCallback kind 0 calls onPeriodSelected with PeriodMode.CUSTOM.
                customClick = ActionCallback(0, onSelect)
                composer.p(customClick)
            }
            val onCustomClick = customClick as Function0<Unit>
            composer.G()
            // Only the income card carries the Recommended label.
            ActionCard(incomeModifier, isCustom, incomeTitle, incomeHelp, recommended, onCustomClick, composer, 6)

            composer.M(679377504)
            // The tip card is shown only when showTip is true and does not depend on the selected
            // period.
            if (showTip) {
                InfoCard(null, composer, 0)
            }
            composer.G()
            composer.M(679382196)
            // The date label and day dialog appear only for the custom period. incomeDay is passed
            // as given, and changes go to onIncomeDaySelected.
            if (selected == custom) {
                val bottom = Dimens.labelBottomPadding
                val labelModifier = e_2.i(modifier, sectionGap, Dimens.labelTopPadding, 0.0f, bottom, 4)
                N0.u3_2.b(
                    H0.p_2.f(R.string.PFM_HH_Period_Income_SelectDate, composer), labelModifier,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    AppTypography.labelStyle.d(
                        N1.P_2(AppColors.textColor(composer), 0L, null, null, 0L, null, 0, 0, 0L, null, 16777214)
                    ),
                    composer, 0, 0, 65532
                )
                val onDaySelected = onIncomeDaySelected
                DayOfMonthDialog(incomeDay, onDaySelected, composer, 6)
            }
            composer.G()
            Spacers.space(composer, f_2.e(modifier, screenPadding))
            composer.q()

            val center = d1.c_2.a_2.e
            val buttonArea = e_2.f(f_2.d(modifier, 1.0f), sectionGap, screenPadding)
            val boxPolicy = x0.h_2.d(center, false)
            val boxKeyHash = composer.H()
            val boxLocalMap = composer.m()
            val boxModifier = d1.h_2.c(composer, buttonArea)
            if (composer.i() == null) {
                L1.d_2.i()
                throw NullPointerException()
            }
            composer.B()
            if (composer.e()) {
                composer.C(createNode)
            } else {
                composer.n()
            }
            Q0.x1_2.a(composer, boxPolicy, setMeasurePolicy)
            Q0.x1_2.a(composer, boxLocalMap, setLocalMap)
            if (composer.e() || composer.w() != boxKeyHash) {
                KeyHashUpdater.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Q0.x1_2.a(composer, boxModifier, setModifier)
            // onContinue is wired directly, and nothing here checks that a period or day has been
            // chosen.
            Buttons.primaryButton(
                null, false, null, H0.p_2.f(R.string.G_Continue, composer), true, 0, false, 0.0f,
                onContinue, composer, 24576, 231
            )
            composer.q()
            composer.q()
        }
    }
}
