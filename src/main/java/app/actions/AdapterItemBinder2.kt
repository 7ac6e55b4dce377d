/*
 * Runs mode-specific setup on a view holder after it has been bound, using the owning fragment for
 * state. Mode 0 wires a country search field into a list fragment, mode 1 hooks a debounced
 * account refresh onto a product row's icon, and any other mode gives a planning widget the
 * insights presenter's navigateToPlanning.
 */
package app.actions

import adapter.ViewHolderBase
import accounts.listeners.AccountRefreshAction
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.insights.InsightsPresenter
import app.insights.model.PlanningPanelViewData
import insights.PlanningInsightsWidget
import app.ui.accounts.ProductIconTextDelegate
import app.ui.accounts.ProductIconTextItem
import app.ui6.DebouncedClickListener
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountDetailsFragment
import nb.features.pfm.insights.view.InsightsFragment

class AdapterItemBinder2(@JvmField val owner: BaseMvpFragment<*, *>, @JvmField val mode: Int) : SystemUtils()
{
    /**
     * The bound item obj is cast in every branch, even where it isn't used, so an item of the
     * wrong type throws ClassCastException.
     */
    override fun onResult(adapterItem: ViewHolderBase<*>, obj: Any?)
    {
        when (this.mode)
        {
            0 ->
            {
                run {
                    val listFragment = this.owner as ListFragment<*>;
                    val editText = (adapterItem as SearchFieldHolder).searchEditText;
                    // The edit text and text holder are stored on the fragment before
                    // setupInputField("search-country") runs, so that setup sees both.
                    listFragment.inputField = editText;
                    editText.setHintText(R.string.Beneficiary_Search_Country);
                    listFragment.textHolder = obj as TextHolder;
                    listFragment.setupInputField("search-country");
                }
            }
            1 ->
            {
                run {
                    obj as ProductIconTextItem;
                    (adapterItem as ProductIconTextDelegate).nccDoubleTextItem.setIconOnClickListener(
                        DebouncedClickListener { AccountRefreshAction(this.owner as AccountDetailsFragment).invoke() }
                    );
                }
            }
            else ->
            {
                run {
                    obj as PlanningPanelViewData;
                    (adapterItem as PlanningInsightsWidget).planningModel =
                        ((this.owner as InsightsFragment).presenter as InsightsPresenter).navigateToPlanning;
                }
            }
        }
    }
}
