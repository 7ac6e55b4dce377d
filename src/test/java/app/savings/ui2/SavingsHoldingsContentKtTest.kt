package app.savings.ui2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.factories.NumberFormats
import app.portfolio2.Instrument
import app.tink.investment.TinkContentState
import com.cydalia.nb.NbApplicationNdhmfi
import compose.theme.AppColors
import faq.model.common.uitoolkit.R
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeNodes

/**
 * A savings holding lists its value, units (worded by instrument type), ISIN and change, leaves out missing rows, and
 * colours a loss red. Drawn here from a holding as the savings API sends it: the screen that draws it
 * (TinkInvestmentDetailFragment) loads its portfolio only on internal and alpha builds (TinkRepository2.getTransactionsSubject
 * throws "Tink investments are disabled" otherwise), so in this build it shows its empty state; the content is drawn
 * here on the program's graph.
 */
@RunWith(RobolectricTestRunner::class)
class SavingsHoldingsContentKtTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Before
    fun start() {
        startKoin { androidContext(activity.application); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
    }

    @After
    fun stop() { ComposeNodes.close(activity); stopKoin() }

    /** A holding as the savings API sends it, formatted as the holdings loader formats it. */
    private fun holding(json: String, change: String, positive: Boolean): TinkContentState.Content {
        val instrument = dateTimeGson().fromJson(json, Instrument::class.java)
        return TinkContentState.Content(instrument,
            instrument.marketValue?.let { NumberFormats.formatWithUnit(2, instrument.currency, it) },
            instrument.price?.let { NumberFormats.formatWithUnit(2, instrument.currency, it) },
            NumberFormats.formatAmount(instrument.quantity!!, true), instrument.isin, change, positive, null, null)
    }

    private fun colourOf(text: String): Color? = ComposeNodes.nodes(activity.window.decorView, merged = false)
        .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { node -> mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) } }
        .single().layoutInput.style.color

    private fun s(id: Int): String = activity.getString(id)

    @Test
    fun holdingRowsFollowTheInstrument() {
        val fund = holding("""{"instrument_id":"F1","type":"FUND","isin":"FI0008800511","quantity":12.5,"market_value":1530.25,"price":122.42,"currency":"EUR"}""",
            "+130.25 (9.30 %)", positive = true)
        activity.setContent { SavingsHoldingsContent(fund) }
        val shown = ComposeNodes.texts(activity.window.decorView)
        assertEquals(listOf(s(R.string.Savings_My_Holding), s(R.string.Savings_Total_Holdings), fund.marketValue,
            s(R.string.PFM_HH_Investments_Price_Value), fund.valuePerPiece, s(R.string.Savings_Units_Owned_Fund), fund.unitsOwned,
            s(R.string.Savings_Equity_Isin), "FI0008800511", s(R.string.Savings_Total_Change_Since_Start), "+130.25 (9.30 %)"), shown)
        assertEquals(AppColors.positive, colourOf("+130.25 (9.30 %)"))

        val equity = holding("""{"instrument_id":"E1","type":"EQUITY","quantity":40}""", "-12.00 (-)", positive = false)
        activity.setContent { SavingsHoldingsContent(equity) }
        val equityShown = ComposeNodes.texts(activity.window.decorView)
        assertTrue(equityShown.toString(), s(R.string.Savings_Units_Owned_Equity) in equityShown && equity.unitsOwned in equityShown)
        assertFalse(equityShown.toString(), listOf(R.string.Savings_Total_Holdings, R.string.PFM_HH_Investments_Price_Value,
            R.string.Savings_Equity_Isin, R.string.Savings_Units_Owned_Fund).any { s(it) in equityShown })
        assertEquals(AppColors.negative, colourOf("-12.00 (-)"))
    }
}
