/*
 * Declares the calls a provider list screen supports: showing items with saved scroll state,
 * errors, loading changes, clearing and item details.
 */
package app.lambdas

import androidx.recyclerview.widget.LinearLayoutManager
import app.summary.TinkBankLoginItemView
import mvp.BaseView

interface PfmProvidersView : BaseView {
    fun showProviders(items: List<Any?>, state: LinearLayoutManager.SavedState?, loaded: Boolean)

    fun showErrorMessage(errorMessage: String?)

    fun hideLoading()

    fun setLoading(loading: Boolean)

    fun clearState()

    fun showProviderDetails(item: TinkBankLoginItemView)
}
