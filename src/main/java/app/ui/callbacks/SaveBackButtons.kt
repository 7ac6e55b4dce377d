package app.ui.callbacks

import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.button.ButtonStyle
import buttons.Buttons
import faq.model.common.uitoolkit.R
import outlines.ComposeOutlines
import spacing.Spacers
import splitaccount.SplitAccount
import compose.theme.AppColors
import compose.theme.Dimens

/**
 * Split-account screen body: a header, the account list and Save/Back buttons,
 * stacked in portrait and side by side in landscape.
 */
class SaveBackButtons(
    @JvmField val headerIcon: i1.A_2,
    @JvmField val accounts: ArrayList<*>,
    @JvmField val onAccountClick: Function1<SplitAccount, Unit>,
    @JvmField val onSave: Function0<Unit>,
    @JvmField val onBack: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Q0.i_2
        // Compose skip convention: when the low two bits of the change flags are 2 and
        // composer.h() holds, the whole body is skipped.
        if (((o1 as Number).toInt() and 3) == 2 && composer.h()) {
            composer.E()
        } else {
            val modifier = d1.i_2.a_2.a
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.f_2.d(modifier, 1.0f),
                AppColors.surface(composer),
                k1.M_2.a,
            )
            val topPadding = Dimens.spacingLarge
            val sidePadding = Dimens.spacingMedium
            val padded = androidx.compose.foundation.layout.e_2.h(background, sidePadding, topPadding, sidePadding, sidePadding)
            val horizontalAlignment = d1.c_2.a_2.n
            val columnPolicy = x0.k.a(x0.b_2.c, horizontalAlignment, composer, 48)
            val columnKeyHash = composer.H()
            val columnLocals = composer.m()
            val columnModifier = d1.h_2.c(composer, padded)
            val nodeFactory = C1.g_2.a_2.b_5
            // Throws before any node is started when composer.i() is null.
            if (composer.i() == null) {
                L1.d_2.i()
                throw NullPointerException()
            }
            composer.B()
            // Both branches must be followed by the same four setter calls in this order. The row
            // below repeats the sequence.
            if (composer.e()) {
                composer.C(nodeFactory)
            } else {
                composer.n()
            }
            val setMeasurePolicy = C1.g_2.a_2.f
            Q0.x1_2.a(composer, columnPolicy, setMeasurePolicy)
            val setLocals = C1.g_2.a_2.e_4
            Q0.x1_2.a(composer, columnLocals, setLocals)
            val setKeyHash = C1.g_2.a_2.g
            if (composer.e() || composer.w() != columnKeyHash) {
                ComposeOutlines.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = C1.g_2.a_2.d_4
            Q0.x1_2.a(composer, columnModifier, setModifier)
            SectionHeader.Header(3, H0.p_2.f(R.string.PFM_HH_SplitAccount_EntryHeader, composer), headerIcon, composer, 3126, 0)
            if (!(1.0f > 0.0)) {
                y0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill lets the list take all height left after the header and buttons.
            val listWeight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // Every group opened with M must be closed by G before the next sibling group is
            // started.
            composer.M(-1633490746)
            val items = accounts
            // The list content lambda is rebuilt only when accounts or onAccountClick change or
            // nothing is cached yet. Otherwise the cached instance is reused.
            val changed = composer.y(items) or composer.L(onAccountClick)
            var content = composer.w()
            if (changed || content == Q0.i_2.a_2.a) {
                content = SplitAccountListContent(0, items, onAccountClick)
                composer.p(content)
            }
            val listContent = content as Function1<*, *>
            composer.G()
            z0.c_2.a(0, 510, composer, null, listWeight, listContent, null, null, null, null, null, false)
            val save: String = H0.p_2.f(R.string.G_Save, composer)
            val back: String = H0.p_2.f(R.string.G_Back, composer)
            val orientation = (composer.F(AndroidCompositionLocals_androidKt.a_5) as Configuration).orientation
            // 1 is Configuration.ORIENTATION_PORTRAIT, which stacks the buttons. Landscape, square
            // and undefined place them side by side, each with weight 1 so they share the width
            // equally.
            if (orientation == 1) {
                composer.M(-2052775282)
                Buttons.Button(null, false, ButtonStyle.Primary, save, true, 0, false, 0.0f, onSave, composer, 24960, 227)
                Spacers.Space(composer, androidx.compose.foundation.layout.f_2.e(modifier, Dimens.spacingSmall))
                Buttons.Button(null, false, ButtonStyle.Secondary, back, true, 0, false, 0.0f, onBack, composer, 24960, 227)
                composer.G()
            } else {
                composer.M(-2052238703)
                val rowPolicy = x0.n0_2.a(x0.b_2.d, d1.c_2.a_2.j, composer, 6)
                val rowKeyHash = composer.H()
                val rowLocals = composer.m()
                val rowModifier = d1.h_2.c(composer, modifier)
                if (composer.i() == null) {
                    L1.d_2.i()
                    throw NullPointerException()
                }
                composer.B()
                if (composer.e()) {
                    composer.C(nodeFactory)
                } else {
                    composer.n()
                }
                Q0.x1_2.a(composer, rowPolicy, setMeasurePolicy)
                Q0.x1_2.a(composer, rowLocals, setLocals)
                if (composer.e() || composer.w() != rowKeyHash) {
                    ComposeOutlines.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Q0.x1_2.a(composer, rowModifier, setModifier)
                if (!(1.0f > 0.0)) {
                    y0.a_2.a("invalid weight; must be greater than zero")
                }
                Buttons.Button(
                    LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), false,
                    ButtonStyle.Primary, save, true, 0, false, 0.0f, onSave, composer, 24960, 226,
                )
                Spacers.Space(composer, androidx.compose.foundation.layout.f_2.n(modifier, Dimens.spacingSmall))
                if (!(1.0f > 0.0)) {
                    y0.a_2.a("invalid weight; must be greater than zero")
                }
                Buttons.Button(
                    LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), false,
                    ButtonStyle.Secondary, back, true, 0, false, 0.0f, onBack, composer, 24960, 226,
                )
                // Closes the row. The q() below closes the column, so the two calls must stay in
                // this order.
                composer.q()
                composer.G()
            }
            composer.q()
        }
        return Unit
    }
}
