package app.providers

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.LambdaDispatcher
import app.compose.core.getKoinScope
import app.factories.NumberFormats
import app.fragment.BaseMvpFragment
import app.pipeline2.TinkVariantHandler
import app.products.CurrencyUtils
import instrumentdetails.InstrumentDetailsView
import java.math.BigDecimal
import nb.common.config.AppVariant

/**
 * The details screen of one Tink investment instrument (the view of [TinkVariantHandler]): a header
 * with the instrument's name, currency, market value and profit, the labels under it, and the
 * detail rows in a list whose adapter LambdaDispatcher kind 15 builds (section headers,
 * label/value pairs, error texts, the empty state and the provider label).
 */
class ProviderListScreen : BaseMvpFragment<InstrumentDetailsView, TinkVariantHandler>(), InstrumentDetailsView {

    private var titleView: TextView? = null
    private var currencyView: TextView? = null
    private var marketValueView: TextView? = null
    private var profitView: TextView? = null
    private var labelsView: TextView? = null
    private var adapter: ItemAdapter? = null

    override fun createPresenter(): TinkVariantHandler =
        TinkVariantHandler(getKoinScope().get<AppVariant>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun addText(): TextView = TextView(context).also { root.addView(it) }
        titleView = addText()
        currencyView = addText()
        marketValueView = addText()
        profitView = addText()
        labelsView = addText()
        val itemAdapter = LambdaDispatcher(15, this).invoke() as ItemAdapter
        adapter = itemAdapter
        root.addView(
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = itemAdapter
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f),
        )
        return root
    }

    override fun onDestroyView() {
        titleView = null
        currencyView = null
        marketValueView = null
        profitView = null
        labelsView = null
        adapter = null
        super.onDestroyView()
    }

    override fun showSummary(title: String, currency: String?, marketValue: BigDecimal?, profit: BigDecimal?) {
        // The variant's default currency is left out of the shown amounts.
        val unit = CurrencyUtils.blankIfDefaultCurrency(currency, presenter.config)
        setDetails(
            title,
            currency,
            marketValue?.let { NumberFormats.formatWithSymbol(unit, it) },
            profit?.let { NumberFormats.formatWithSymbol(unit, it) },
        )
    }

    override fun setDetails(title: String?, currency: String?, marketValue: String?, profit: String?) {
        titleView?.text = title
        currencyView?.text = currency
        marketValueView?.text = marketValue
        profitView?.text = profit
    }

    override fun setLabels(labels: List<String>) {
        labelsView?.text = labels.joinToString("\n")
    }

    override fun showItems(items: List<Any?>) {
        adapter?.setItems(items)
    }
}
